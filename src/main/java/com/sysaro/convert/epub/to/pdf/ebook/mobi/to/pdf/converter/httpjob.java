/*
 * One HTTP GET with the whole body kept in memory. _download queues SubmitJob on
 * httputils2service, which fills _response, _success and _errormessage and calls _complete, which
 * queues JobDone on the target with this job; the target reads the body with _getstring and frees
 * it with _release.
 */
package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.nio.charset.StandardCharsets;

public class httpjob {
    public BA ba;
    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    public Object _target = null;
    public OkHttpClientWrapper.OkHttpRequest _req = null;
    /**
     * Set on any reply, success or error; stays null when the call failed with no reply.
     */
    public byte[] _response = null;

    public String _initialize(BA _ba, String _name, Object _targetmodule) throws Exception {
        ba = new BA(_ba, this);
        _jobname = _name;
        _target = _targetmodule;
        return "";
    }

    // the request goes out through the queue: headers may still be set after this call
    public String _download(String _link) throws Exception {
        _req = new OkHttpClientWrapper.OkHttpRequest();
        _req.InitializeGet(_link);
        Common.CallSubDelayed2(ba, httputils2service.getObject(), "SubmitJob", this);
        return "";
    }

    public OkHttpClientWrapper.OkHttpRequest _getrequest() throws Exception {
        return _req;
    }

    public String _getstring() throws Exception {
        // Always decoded as UTF-8, whatever charset the reply declares.
        return new String(_response, StandardCharsets.UTF_8);
    }

    public String _complete(int _id) throws Exception {
        Common.CallSubDelayed2(ba, _target, "JobDone", this);
        return "";
    }

    public String _release() throws Exception {
        _response = null;
        return "";
    }
}
