/*
 * Runs httpjob requests on OkHttp's threads and brings each outcome back to the main thread.
 * _submitjob numbers the job, stores it under that id and enqueues the call; the callback raises
 * hc_responsesuccess or hc_responseerror across threads, and both end in _completejob, which takes
 * the job out of the map and lets it notify its target. _service_create must run before the first
 * submit, as it creates the client and the map.
 */
package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class httputils2service {
    public static BA processBA;
    public static OkHttpClient _hc;
    public static HashMap<Integer, httpjob> _taskidtojob;
    /**
     * Ids start at 1 and rise by one per submit.
     */
    public static int _taskcounter;

    public static Class<?> getObject() {
        return httputils2service.class;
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

    public static String _submitjob(httpjob _job) throws Exception {
        _taskcounter = _taskcounter + 1;
        int _taskid = _taskcounter;
        _taskidtojob.put(_taskid, _job);
        try {
            // newBuilder shares the base client's pool and dispatcher, so the per-call copy only
            // adds the request's own timeout in milliseconds.
            _hc.newBuilder().callTimeout(_job._getrequest().getTimeout(), TimeUnit.MILLISECONDS).build()
                    .newCall(_job._getrequest().getObject()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Runs on an OkHttp thread; the posted event calls _hc_responseerror on the
                    // main thread with the message and the id.
                    processBA.raiseEventFromDifferentThread(null, null, _taskid, "hc_responseerror", false,
                            new Object[]{String.valueOf(e), _taskid});
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try (response) {
                        // Read here for both outcomes, so a 404 page body also lands in _response.
                        _job._response = response.body().bytes();
                        // A 500 reply, for example, gives the reason "HTTP 500".
                        processBA.raiseEventFromDifferentThread(null, null, _taskid, response.isSuccessful()
                                ? "hc_responsesuccess" : "hc_responseerror", false,
                                response.isSuccessful() ? new Object[]{_taskid} : new Object[]{"HTTP " + response.code(), _taskid});
                    }
                }
            });
        } catch (Exception e) {
            // a URL or header that cannot be sent fails this job only
            _completejob(_taskid, false, String.valueOf(e));
        }
        return "";
    }

    public static String _hc_responsesuccess(int _taskid) throws Exception {
        _completejob(_taskid, true, "");
        return "";
    }

    public static String _hc_responseerror(String _reason, int _taskid) throws Exception {
        _completejob(_taskid, false, _reason);
        return "";
    }

    public static String _completejob(int _taskid, boolean _success, String _errormessage) throws Exception {
        // Removed, not just read, so each id completes once and finished jobs leave the map.
        httpjob _job = _taskidtojob.remove(_taskid);
        _job._success = _success;
        _job._errormessage = _errormessage;
        _job._complete(_taskid);
        return "";
    }
}
