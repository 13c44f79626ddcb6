// Stand-in for the Amir_RecyclerView library's utilities: the height of a label's text at its width.
package com.aghajari.rv;

import android.text.StaticLayout;
import android.view.View;
import android.widget.TextView;

public class Amir_RVUtils {
    public float GetTextHeight(View label, CharSequence text) {
        TextView tv = (TextView) label;
        int width = tv.getLayoutParams() != null && tv.getLayoutParams().width > 0 ? tv.getLayoutParams().width : tv.getWidth();
        return StaticLayout.Builder.obtain(text, 0, text.length(), tv.getPaint(), Math.max(1, width)).build().getHeight();
    }
}
