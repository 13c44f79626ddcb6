// Stand-in for the B4A AppCompat library's helpers: theme attributes and the click ripple.
package de.amberhome.objects.appcompat;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import anywheresoftware.b4a.BA;

public class AppCompatBase {
    public void SetClickEffect(BA ba, View view, boolean borderless) {
        view.setBackgroundResource(resolve(ba, borderless ? "selectableItemBackgroundBorderless"
                : "selectableItemBackground").resourceId);
    }

    public int GetThemeAttribute(BA ba, String name) {
        return resolve(ba, name).data;
    }

    /** A theme attribute of the app or of Android, by its name. */
    private static TypedValue resolve(BA ba, String name) {
        Context context = ba.currentActivity() != null ? ba.currentActivity() : ba.context;
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(id != 0 ? id : context.getResources().getIdentifier(name, "attr", "android"),
                value, true);
        return value;
    }
}
