// Stand-in for the B4A runtime's Typeface keywords. The icon font that the B4A IDE adds to an app is not
// part of this build: icons fall back to the default face.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.BA;

public class TypefaceWrapper {
    public static Typeface getMATERIALICONS() {
        return Typeface.DEFAULT;
    }

    public static Typeface LoadFromAssets(String fileName) {
        return Typeface.createFromAsset(BA.applicationContext.getAssets(), fileName);
    }
}
