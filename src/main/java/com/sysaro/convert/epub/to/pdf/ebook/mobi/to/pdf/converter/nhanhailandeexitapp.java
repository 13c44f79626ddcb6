package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

// "press back twice to exit": the first press shows the message, a second one within the interval finishes
public class nhanhailandeexitapp {
    public BA ba;
    public String _message = "";
    public long _lastpress = 0L;
    public long _interval = 2000L;

    public String _initialize(BA _ba, String _msg) throws Exception {
        ba = new BA(_ba, this);
        _message = _msg;
        return "";
    }

    public String _exitnow() throws Exception {
        if (DateTime.getNow() - _lastpress < _interval) {
            ba.currentActivity().finish();
        } else {
            Common.ToastMessageShow(BA.ObjectToCharSequence(_message), false);
            _lastpress = DateTime.getNow();
        }
        return "";
    }
}
