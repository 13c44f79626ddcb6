/*
 * Builds a fresh document-picker intent on each _open_file call and leaves starting it to the
 * caller; it keeps no state besides ba.
 */
package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class openebookfile_class {
    public BA ba;

    public String _initialize(BA _ba) throws Exception {
        ba = new BA(_ba, this);
        return "";
    }

    // the system's document picker, for any file that can be opened
    public IntentWrapper _open_file() throws Exception {
        IntentWrapper _in = new IntentWrapper();
        _in.Initialize("android.intent.action.OPEN_DOCUMENT", "");
        _in.AddCategory("android.intent.category.OPENABLE");
        _in.SetType("*/*");
        return _in;
    }
}
