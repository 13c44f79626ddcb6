// Plain stand-in for the ads SDK and its B4A wrappers (banner, interstitial, app-open ad, consent):
// no ad service is reached and no ad is served. Loads end in <eventname>_failedtoreceivead, nothing is
// ever ready to show, and no consent is required.
package anywheresoftware.b4a.admobwrapper;

import android.content.Context;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<FrameLayout> {
    public static final Object SIZE_BANNER = "BANNER";
    static final String NO_AD = "No ad: this build serves no ads";

    @Override
    protected FrameLayout createView(Context context) {
        return new FrameLayout(context);
    }

    public void Initialize2(BA ba, String eventName, String adUnitId, Object size) {
        Initialize(ba, eventName);
    }

    public void LoadAd() {
        ba.raiseEventFromUI(this, eventName + "_failedtoreceivead", NO_AD);
    }

    public static class InterstitialAdWrapper {
        BA ba;
        String eventName;

        public void Initialize(BA ba, String eventName, String adUnitId) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        public void LoadAd(BA ba) {
            this.ba.raiseEventFromUI(this, eventName + "_failedtoreceivead", NO_AD);
        }

        public boolean getReady() {
            return false;
        }

        public void Show(BA ba) {
            throw new IllegalStateException(NO_AD);
        }
    }

    public static class AppOpenAdWrapper extends InterstitialAdWrapper {
    }

    public static class MobileAdsWrapper {
        public Object Initialize(BA ba) {
            Object sender = new Object();
            ba.raiseEventFromUI(sender, "mobileads_ready");
            return sender;
        }
    }

    /** Consent: "UNKNOWN" until requested; the request raises consent_infoupdated(true): "NOT_REQUIRED". */
    public static class ConsentWrapper {
        String status = "UNKNOWN";

        public String getConsentStatus() {
            return status;
        }

        public boolean getConsentFormAvailable() {
            return false;
        }

        public Object RequestConsentInformation(BA ba, boolean testMode) {
            Object sender = new Object();
            status = "NOT_REQUIRED";
            ba.raiseEventFromUI(sender, "consent_infoupdated", true);
            return sender;
        }

        public Object ShowConsentForm(BA ba) {
            Object sender = new Object();
            ba.raiseEventFromUI(sender, "consent_formdismissed", false);
            return sender;
        }
    }
}
