/*
 * A plain main method drives one Robolectric session through JUnitCore; failure traces go to
 * stderr and the exit code is 0 on success, 1 otherwise. The Session test takes the main activity
 * from AppRule.start(), walks the window's view tree for text and draws the window into a bitmap.
 */
package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the app (main) in Robolectric, prints the texts it shows and writes target/run/main.png. */
public class AppLauncher {
    public static void main(String[] args) {
        // Set before JUnitCore starts, so Robolectric instruments Android classes at run time
        // rather than using pre-instrumented jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Session.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "App ran OK" : "App run FAILED");
        System.out.flush();
        // System.exit passes the code to the shell even if non-daemon threads remain.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics makes draw paint real pixels; 360 x 640 dp at xxhdpi gives a 1080 x 1920
     * window and PNG.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public static class Session {
        @Test
        public void run() throws Exception {
            main m = AppRule.start();
            View decor = m.getWindow().getDecorView();
            print(decor, "");
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            new File("target/run").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/run/main.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/run/main.png");
        }

        private static void print(View v, String indent) {
            // Invisible or gone views are skipped with their whole subtree.
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    // One more space per level, so indentation mirrors nesting.
                    print(((ViewGroup) v).getChildAt(i), indent + " ");
                }
            }
        }
    }
}
