/*
 * Two file actions for other modules: handing an internal file to another app, and telling the
 * media scanner about a file. Sharing needs starter._provider initialized, since the file is first
 * copied into its shared folder and the intent carries a content URI from it, not a path.
 */
package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

public class fileutils {
    public BA ba;

    public String _initialize(BA _ba) throws Exception {
        ba = new BA(_ba, this);
        return "";
    }

    // a file of the internal folder, opened (VIEW) or shared (SEND) through the FileProvider
    public String _opensharefile(boolean _open, String _filename) throws Exception {
        // Copied first because the provider only serves files under the shared folder.
        File.Copy(File.getDirInternal(), _filename, starter._provider._sharedfolder, _filename);
        IntentWrapper _in = new IntentWrapper();
        if (_open) {
            _in.Initialize("android.intent.action.VIEW", "");
            starter._provider._setfileuriasintentdata(_in, _filename);
        } else {
            _in.Initialize("android.intent.action.SEND", "");
            _in.PutExtra("android.intent.extra.STREAM", starter._provider._getfileuri(_filename));
        }
        // The read grant lets the receiving app open the content URI.
        _in.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        _in.SetType(main._traveminetype(_filename));
        Common.StartActivity(ba, _in.getObject());
        return "";
    }

    // the media scanner learns of the file (scanfilecompleted_event on the target), then AddToGallery_Complete
    public String _addfiletogallery(Object _target, String _dir, String _filename) throws Exception {
        // The target must be a module class with a static processBA field; the scan listener
        // raises its event in that module's context.
        BA _targetba = (BA) ((Class<?>) _target).getField("processBA").get(null);
        Object _listener = new JavaObject().CreateEvent(_targetba,
                "android.media.MediaScannerConnection.OnScanCompletedListener", "scanfilecompleted", Common.Null);
        // Null MIME types let the scanner infer the type from the file name.
        new JavaObject().InitializeStatic("android.media.MediaScannerConnection").RunMethod("scanFile",
                new Object[]{ba.context, new String[]{File.Combine(_dir, _filename)}, Common.Null, _listener});
        Common.CallSubDelayed(ba, _target, "AddToGallery_Complete");
        return "";
    }
}
