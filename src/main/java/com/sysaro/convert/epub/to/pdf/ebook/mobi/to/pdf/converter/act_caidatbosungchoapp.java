/*
 * Shows the settings screen: onCreate builds a process-wide BA context once and a fresh
 * per-activity one, then raises activity_create, whose handler _activity_create loads the
 * "manhinh_caidat" layout into the activity. The two static click handlers pass the work
 * elsewhere: one calls main._sbemailtoauthor, the other starts a VIEW intent for
 * main._sitepolicyaddress through processBA.
 */
package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;

import java.lang.ref.WeakReference;

// settings: feedback mail to the author and the privacy policy page
public class act_caidatbosungchoapp extends AppCompatActivity {
    /**
     * Set on create and resume, cleared on pause; the static handlers reach the live instance
     * through it, and it is null while no instance is in the foreground.
     */
    public static act_caidatbosungchoapp mostCurrent;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    public ButtonWrapper _btn_feedback = null;
    public ButtonWrapper _btn_privacypolicy = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        String pkg = "com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter";
        // processBA is created only by the first instance in the process and reused by later ones.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, pkg, pkg + ".act_caidatbosungchoapp");
        }
        BALayout layout = new BALayout(this);
        setContentView(layout);
        activityBA = new BA(this, layout, processBA, pkg, pkg + ".act_caidatbosungchoapp");
        // Held weakly so the process-wide context does not keep a destroyed activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        // Raised last, since the handler reads mostCurrent._activity and activityBA, both set
        // above.
        processBA.raiseEvent2(null, true, "activity_create", false, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        mostCurrent = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
    }

    public static Class<?> getObject() {
        return act_caidatbosungchoapp.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("manhinh_caidat", mostCurrent.activityBA);
        return "";
    }

    public static String _btn_feedback_click() throws Exception {
        main._sbemailtoauthor();
        return "";
    }

    public static String _btn_privacypolicy_click() throws Exception {
        IntentWrapper _intent = new IntentWrapper();
        _intent.Initialize("android.intent.action.VIEW", main._sitepolicyaddress);
        Common.StartActivity(processBA, _intent.getObject());
        return "";
    }
}
