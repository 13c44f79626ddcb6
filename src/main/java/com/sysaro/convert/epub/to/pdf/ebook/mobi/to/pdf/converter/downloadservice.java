/*
 * Starts save-to-file downloads for other modules and relays their progress and completion. Each
 * job carries the caller's _downloaddata as its tag and has this class as its target, so its
 * JobProgress and JobDone calls land here, where the tag names the module and event prefix to
 * forward to.
 */
package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

// downloads for other modules: <EventName>_Progress(downloaded, total) and <EventName>_Complete(job) reach Target
public class downloadservice {
    public static BA processBA;

    public static Class<?> getObject() {
        return downloadservice.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _startdownload(_downloaddata _data) throws Exception {
        httpjobsave _j = new httpjobsave();
        // The URL doubles as the job name.
        _j._initialize(processBA, _data.url, getObject());
        _j._tag = _data;
        _j._download(_data.url);
        return "";
    }

    public static String _jobprogress(long _downloaded, long _total) throws Exception {
        _downloaddata _data = (_downloaddata) ((httpjobsave) Common.Sender(processBA))._tag;
        Common.CallSubDelayed3(processBA, _data.Target, _data.EventName + "_Progress", _downloaded, _total);
        return "";
    }

    public static String _jobdone(httpjobsave _job) throws Exception {
        _downloaddata _data = (_downloaddata) _job._tag;
        // The job itself goes on, so the receiver can check _success and open or release the saved
        // file.
        Common.CallSubDelayed2(processBA, _data.Target, _data.EventName + "_Complete", _job);
        return "";
    }

    public static class _downloaddata {
        public boolean IsInitialized;
        public String url;
        public String EventName;
        public Object Target;

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
}
