// Stand-in for the B4A runtime's cross-platform view (B4XView), XUI, B4XFont and B4XBitmap.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class B4XViewWrapper extends PanelWrapper {
    public static class XUI {
        public B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper panel = new PanelWrapper();
            panel.Initialize(ba, eventName);
            B4XViewWrapper view = new B4XViewWrapper();
            view.setObject(panel.getObject());
            return view;
        }

        public B4XFont CreateFontAwesome(float size) {
            // Gives the default typeface at that size in this stub; B4A's XUI uses the FontAwesome
            // icon font.
            return new B4XFont(Typeface.DEFAULT, size);
        }
    }

    public static class B4XFont {
        public final Typeface typeface;
        public final float size;

        public B4XFont(Typeface typeface, float size) {
            this.typeface = typeface;
            this.size = size;
        }
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }
}
