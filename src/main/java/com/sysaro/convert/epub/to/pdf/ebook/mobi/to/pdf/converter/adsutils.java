/*
 * Wraps the ads library's consent object and one app-open ad for a caller module; _initialize must
 * run first, as it creates ba and _consent. The consent methods return resumable subs that wait
 * for the library's consent event and return its first value, so callers can wait on them.
 * _fetchopenad stores a target and event prefix that the openad handlers use to forward load
 * results. _background and _showopenadifavailable work as a pair: the first marks that the app
 * left the foreground, the second shows a ready ad once per mark.
 */
package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;

// consent and the app-open ad, through the ads library
public class adsutils {
    public BA ba;
    public AdViewWrapper.ConsentWrapper _consent = null;
    public AdViewWrapper.AppOpenAdWrapper _openad = null;
    public Object _target = null;
    public String _eventname = "";
    /**
     * Cleared by every _showopenadifavailable call, shown or not, so at most one show follows each
     * _background.
     */
    public boolean _wasinbackground = false;

    public String _initialize(BA _ba) throws Exception {
        ba = new BA(_ba, this);
        _consent = new AdViewWrapper.ConsentWrapper();
        return "";
    }

    public String _getconsentstatus() throws Exception {
        return _consent.getConsentStatus();
    }

    public boolean _getconsentformavailable() throws Exception {
        return _consent.getConsentFormAvailable();
    }

    public Common.ResumableSubWrapper _requestconsentinformation(boolean _testmode) throws Exception {
        // The object the library call returns is the sender the sub filters the
        // consent_infoupdated event by.
        ResumableSub_Consent rsub = new ResumableSub_Consent(this, "consent_infoupdated",
                _consent.RequestConsentInformation(ba, _testmode));
        // The first resume only registers the wait and returns, so the wrapper reaches the caller
        // before the answer.
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public Common.ResumableSubWrapper _showconsentform() throws Exception {
        ResumableSub_Consent rsub = new ResumableSub_Consent(this, "consent_formdismissed", _consent.ShowConsentForm(ba));
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    // the open ad's events reach <EventName>_ReceiveAd and <EventName>_FailedToReceiveAd of the target
    public String _fetchopenad(String _adunitid, Object _targetmodule, String _event) throws Exception {
        _target = _targetmodule;
        _eventname = _event;
        _openad = new AdViewWrapper.AppOpenAdWrapper();
        _openad.Initialize(ba, "openad", _adunitid);
        _openad.LoadAd(ba);
        return "";
    }

    public String _openad_receivead() throws Exception {
        Common.CallSubDelayed(ba, _target, _eventname + "_ReceiveAd");
        return "";
    }

    public String _openad_failedtoreceivead(String _errormessage) throws Exception {
        Common.CallSubDelayed2(ba, _target, _eventname + "_FailedToReceiveAd", _errormessage);
        return "";
    }

    public String _background() throws Exception {
        _wasinbackground = true;
        return "";
    }

    // shown when the app comes back from the background and an ad is loaded
    public String _showopenadifavailable(int _delay) throws Exception {
        // Example: after _background with the ad loaded, it shows; if the ad is still loading,
        // nothing shows and the mark is dropped below anyway.
        if (_wasinbackground && _openad != null && _openad.getReady()) {
            _openad.Show(ba);
        }
        _wasinbackground = false;
        return "";
    }

    public static class ResumableSub_Consent extends BA.ResumableSub {
        adsutils parent;
        String _event;
        Object _sender;

        public ResumableSub_Consent(adsutils parent, String _event, Object _sender) {
            this.parent = parent;
            this._event = _event;
            this._sender = _sender;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // State 0 registers the wait and moves to 1; the runtime resumes with the event's
            // arguments, state 1 returns the first of them, and -1 marks the sub as ended.
            switch (state) {
                case 0:
                    state = 1;
                    Common.WaitFor(_event, parent.ba, this, _sender);
                    return;
                case 1:
                    state = -1;
                    Common.ReturnFromResumableSub(this, result[0]);
                    return;
                default:
            }
        }
    }
}
