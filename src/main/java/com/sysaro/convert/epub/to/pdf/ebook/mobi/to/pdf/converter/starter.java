/*
 * Holds the process-wide file helpers: a provider for sharing files and a reader of display names.
 * _process_globals only constructs both; _service_create gives them the process context and
 * creates the shared folder, so neither helper works before then.
 */
package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

public class starter {
    public static BA processBA;
    public static fileprovider _provider;
    public static fileinfo _fileinfo;

    public static Class<?> getObject() {
        return starter.class;
    }

    public static String _process_globals() throws Exception {
        _provider = new fileprovider();
        _fileinfo = new fileinfo();
        return "";
    }

    public static String _service_create() throws Exception {
        _provider._initialize(processBA);
        _fileinfo._initialize(processBA);
        return "";
    }

    // the ad ids stay as they are given
    public static String _decryptidads(String _s) throws Exception {
        return _s;
    }

    // files shared with other apps: copied into the "shared" folder that the FileProvider serves
    public static class fileprovider {
        public BA ba;
        public String _sharedfolder = "";

        public String _initialize(BA _ba) throws Exception {
            ba = new BA(_ba, this);
            // getUriForFile throws for a file outside the roots configured for the provider, so
            // this folder has to be one of them.
            _sharedfolder = File.Combine(File.getDirInternal(), "shared");
            // mkdirs leaves an existing folder as it is.
            new java.io.File(_sharedfolder).mkdirs();
            return "";
        }

        public Object _getfileuri(String _filename) throws Exception {
            // The authority is the package name plus ".provider"; a mismatch with the declared
            // provider makes getUriForFile throw.
            return FileProvider.getUriForFile(ba.context, ba.context.getPackageName() + ".provider",
                    new java.io.File(_sharedfolder, _filename));
        }

        public String _setfileuriasintentdata(IntentWrapper _intent, String _filename) throws Exception {
            // setData clears any type set earlier, so the MIME type must be set after this call,
            // as fileutils does.
            _intent.getObject().setData((Uri) _getfileuri(_filename));
            _intent.getObject().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return "";
        }
    }

    public static class fileinfo {
        public BA ba;

        public String _initialize(BA _ba) throws Exception {
            ba = new BA(_ba, this);
            return "";
        }

        public String _getdisplayname(JavaObject _uri) throws Exception {
            // Null projection asks for all columns; try-with-resources closes the cursor on every
            // path.
            try (Cursor _c = ba.context.getContentResolver().query((Uri) _uri.getObject(), null, null, null, null)) {
                if (_c != null && _c.moveToFirst()) {
                    // Only the first row is read; a missing DISPLAY_NAME column throws and is
                    // caught below.
                    return _c.getString(_c.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                }
            } catch (Exception e) {
                ba.setLastException(e);
            }
            // The same text comes back for a null or empty cursor and for a failed query.
            return "ERROR-ERROR";
        }
    }
}
