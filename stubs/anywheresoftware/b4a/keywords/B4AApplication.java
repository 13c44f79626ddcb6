// Stand-in for the B4A runtime's Application keywords: the app's icon and label.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class B4AApplication {
    public static CanvasWrapper.BitmapWrapper getIcon() {
        Context context = BA.applicationContext;
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()),
                Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(new Canvas(bitmap));
        CanvasWrapper.BitmapWrapper wrapper = new CanvasWrapper.BitmapWrapper();
        wrapper.setObject(bitmap);
        return wrapper;
    }

    public static String getLabelName() {
        Context context = BA.applicationContext;
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
