// Stand-in for the B4A runtime's B4XCanvas: draws on a bitmap of the view's size.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class B4XCanvas {
    private Bitmap bitmap;
    private Canvas canvas;

    public void Initialize(B4XViewWrapper view) {
        // Drawing lands only on this private bitmap and reaches the screen only through
        // CreateBitmap, unlike B4A, where the canvas draws on the view itself.
        bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    private static Paint paint(B4XViewWrapper.B4XFont font) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(font.typeface);
        paint.setTextSize(font.size * Common.Density);
        return paint;
    }

    public B4XRect MeasureText(String text, B4XViewWrapper.B4XFont font) {
        Rect bounds = new Rect();
        paint(font).getTextBounds(text, 0, text.length(), bounds);
        return new B4XRect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public B4XRect getTargetRect() {
        return new B4XRect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public void DrawText(BA ba, String text, float x, float y, B4XViewWrapper.B4XFont font, int color, Paint.Align align) {
        Paint paint = paint(font);
        paint.setColor(color);
        paint.setTextAlign(align);
        canvas.drawText(text, x, y, paint);
    }

    public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
        B4XViewWrapper.B4XBitmapWrapper b = new B4XViewWrapper.B4XBitmapWrapper();
        b.setObject(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        return b;
    }

    public void Release() {
        canvas = null;
    }

    public static class B4XRect {
        private final float left;
        private final float top;
        private final float right;
        private final float bottom;

        public B4XRect(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public float getCenterX() {
            return (left + right) / 2;
        }

        public float getCenterY() {
            return (top + bottom) / 2;
        }

        public float getHeight() {
            return bottom - top;
        }

        public float getTop() {
            return top;
        }
    }
}
