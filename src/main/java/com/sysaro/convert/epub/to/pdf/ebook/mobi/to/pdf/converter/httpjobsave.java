/*
 * Like httpjob, but the body goes to a cache file: _download queues the link on
 * httputils2servicesave, which streams the body to a file named by the task id and calls _progress
 * during the transfer and _complete at the end, forwarded to the target as JobProgress and
 * JobDone.
 */
package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

// a download job whose body is saved to a file of the cache folder, with its progress
public class httpjobsave {
    public BA ba;
    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    public Object _target = null;
    public Object _tag = null;
    public String _link = "";
    /**
     * Zero until _complete sets it; it names the cache file, so _getinputstream and _release
     * belong after JobDone.
     */
    public int _taskid = 0;

    public String _initialize(BA _ba, String _name, Object _targetmodule) throws Exception {
        ba = new BA(_ba, this);
        _jobname = _name;
        _target = _targetmodule;
        return "";
    }

    public String _download(String _url) throws Exception {
        _link = _url;
        Common.CallSubDelayed2(ba, httputils2servicesave.getObject(), "SubmitJob", this);
        return "";
    }

    public File.InputStreamWrapper _getinputstream() throws Exception {
        // After a failed job the file may be partial, empty or missing.
        return File.OpenInput(File.getDirInternalCache(), BA.NumberToString(_taskid));
    }

    public String _progress(long _downloaded, long _total) throws Exception {
        Common.CallSubDelayed3(ba, _target, "JobProgress", _downloaded, _total);
        return "";
    }

    public String _complete(int _id) throws Exception {
        _taskid = _id;
        Common.CallSubDelayed2(ba, _target, "JobDone", this);
        return "";
    }

    public String _release() throws Exception {
        // Example: task 7 deletes the cache file named "7".
        File.Delete(File.getDirInternalCache(), BA.NumberToString(_taskid));
        return "";
    }
}
