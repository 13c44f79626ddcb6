package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Starts main as a new process would: the modules' static state is reset first. */
final class AppRule {
    static main start() throws Exception {
        main.processBA = null;
        main.mostCurrent = null;
        main.isFirst = true;
        main.afterFirstLayout = false;
        java.lang.reflect.Field run = main.class.getDeclaredField("processGlobalsRun");
        run.setAccessible(true);
        run.set(null, false);
        starter.processBA = null;
        httputils2service.processBA = null;
        httputils2servicesave.processBA = null;
        downloadservice.processBA = null;
        act_caidatbosungchoapp.processBA = null;
        // FileProvider keeps the folders of the first app data dir that it saw
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        main m = Robolectric.buildActivity(main.class).setup().get();
        for (int i = 0; i < 200 && m.activityBA == null; i++) {
            idle(10);
        }
        idle(300);
        return m;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main queue until the condition holds, or gives up after about ten seconds. */
    static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(10);
        }
    }

    /** The last view (depth first) whose text is the given one. */
    static TextView text(View root, String text) {
        TextView found = null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            found = (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                found = t != null ? t : found;
            }
        }
        return found;
    }
}
