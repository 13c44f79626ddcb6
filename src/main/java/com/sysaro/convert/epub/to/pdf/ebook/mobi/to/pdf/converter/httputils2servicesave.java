/*
 * Downloads httpjobsave jobs to cache files, one new thread per job. _submitjob numbers and stores
 * the job; the thread streams the body into a file named by that number, posting hc_progress after
 * each chunk and one completejob at the end, on success or failure. Both events run on the main
 * thread, where the map is read, and carry only the id. _service_create must run before any
 * submit.
 */
package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class httputils2servicesave {
    public static BA processBA;
    public static OkHttpClient _hc;
    public static HashMap<Integer, httpjobsave> _taskidtojob;
    public static int _taskcounter;

    public static Class<?> getObject() {
        return httputils2servicesave.class;
    }

    public static String _process_globals() throws Exception {
        _taskcounter = 0;
        return "";
    }

    public static String _service_create() throws Exception {
        _hc = new OkHttpClient();
        _taskidtojob = new HashMap<>();
        return "";
    }

    // the body is written to the cache folder on a worker thread; progress and the end come back through the queue
    public static String _submitjob(httpjobsave _job) throws Exception {
        _taskcounter = _taskcounter + 1;
        int _taskid = _taskcounter;
        _taskidtojob.put(_taskid, _job);
        // A blocking execute on a plain thread; no per-call timeout is set, so the client's
        // defaults apply.
        new Thread(() -> {
            Object[] _end;
            try (Response _response = _hc.newCall(new Request.Builder().url(_job._link).build()).execute();
                    InputStream _in = _response.body().byteStream();
                    OutputStream _out = File.OpenOutput(File.getDirInternalCache(), BA.NumberToString(_taskid), false).getObject()) {
                if (!_response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + _response.code());
                }
                // -1 when the reply has no known length, and receivers then get -1 as the total.
                long _total = _response.body().contentLength();
                long _downloaded = 0;
                byte[] _buffer = new byte[8192];
                int _n;
                while ((_n = _in.read(_buffer)) > 0) {
                    _out.write(_buffer, 0, _n);
                    _downloaded += _n;
                    // Example: a 20000-byte body read in full 8192-byte chunks gives progress
                    // 8192, 16384, then 20000.
                    processBA.raiseEventFromDifferentThread(null, null, _taskid, "hc_progress", false,
                            new Object[]{_downloaded, _total, _taskid});
                }
                _end = new Object[]{_taskid, true, ""};
            } catch (Exception e) {
                _end = new Object[]{_taskid, false, String.valueOf(e)};
            }
            // Posted after the resources are closed, so the file is complete when the target gets
            // JobDone.
            processBA.raiseEventFromDifferentThread(null, null, _taskid, "completejob", false, _end);
        }).start();
        return "";
    }

    public static String _hc_progress(long _downloaded, long _total, int _taskid) throws Exception {
        _taskidtojob.get(_taskid)._progress(_downloaded, _total);
        return "";
    }

    public static String _completejob(int _taskid, boolean _success, String _errormessage) throws Exception {
        httpjobsave _job = _taskidtojob.remove(_taskid);
        _job._success = _success;
        _job._errormessage = _errormessage;
        _job._complete(_taskid);
        return "";
    }
}
