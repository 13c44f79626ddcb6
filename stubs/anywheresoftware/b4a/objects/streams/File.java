// Stand-in for the B4A runtime's File keywords: the app's folders, the assets ("AssetsDir") and content
// URIs ("ContentDir"); the *Async subs act through the main thread's queue and raise "complete".
package anywheresoftware.b4a.objects.streams;

import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class File {
    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static String getDirAssets() {
        return "AssetsDir";
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static String getDirInternalCache() {
        return BA.applicationContext.getCacheDir().toString();
    }

    public static String Combine(String dir, String fileName) {
        return new java.io.File(dir, fileName).toString();
    }

    public static boolean Exists(String dir, String fileName) {
        // AssetsDir is not special here, so an asset reads as missing; B4A's File.Exists looks
        // assets up in the package.
        return new java.io.File(dir, fileName).exists();
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    public static long Size(String dir, String fileName) {
        return new java.io.File(dir, fileName).length();
    }

    public static boolean IsDirectory(String dir, String fileName) {
        return new java.io.File(dir, fileName).isDirectory();
    }

    public static long LastModified(String dir, String fileName) {
        return new java.io.File(dir, fileName).lastModified();
    }

    public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStreamWrapper in = new InputStreamWrapper();
        if (dir.equals("AssetsDir")) {
            in.setObject(BA.applicationContext.getAssets().open(fileName));
        } else if (dir.equals("ContentDir")) {
            in.setObject(BA.applicationContext.getContentResolver().openInputStream(Uri.parse(fileName)));
        } else {
            in.setObject(new FileInputStream(new java.io.File(dir, fileName)));
        }
        return in;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper out = new OutputStreamWrapper();
        out.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return out;
    }

    /** Copies in to out, then closes both. */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        try (in; out) {
            in.transferTo(out);
        }
    }

    public static void Copy(String dir1, String file1, String dir2, String file2) throws IOException {
        new java.io.File(dir2).mkdirs();
        Copy2(OpenInput(dir1, file1).getObject(), OpenOutput(dir2, file2, false).getObject());
    }

    public static Object CopyAsync(BA ba, String dir1, String file1, String dir2, String file2) {
        Object sender = new Object();
        BA.handler.post(() -> {
            boolean success;
            try {
                Copy(dir1, file1, dir2, file2);
                success = true;
            } catch (IOException e) {
                ba.setLastException(e);
                success = false;
            }
            ba.raiseEvent(sender, "complete", success);
        });
        return sender;
    }

    public static Object ListFilesAsync(BA ba, String dir) {
        Object sender = new Object();
        BA.handler.post(() -> {
            String[] names = new java.io.File(dir).list();
            List files = new List();
            files.setObject(names == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(names)));
            ba.raiseEvent(sender, "complete", names != null, files);
        });
        return sender;
    }
}
