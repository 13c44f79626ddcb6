// Stand-in for the LovelyDialog library's standard dialog: an alert dialog with a coloured top title,
// the icon, title, message and its buttons, whose listeners get the button clicked.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

public class LovelyStandardDialog {
    public enum ButtonLayout { HORIZONTAL, VERTICAL }

    private final Context context;
    private final AlertDialog.Builder builder;
    private final TextView top;
    private View.OnClickListener positive;
    private View.OnClickListener negative;

    /**
     * The layout argument is ignored, so the buttons keep AlertDialog's own arrangement, whereas
     * LovelyDialog stacks them for VERTICAL.
     */
    public LovelyStandardDialog(Context context, ButtonLayout layout) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
        this.top = new TextView(context);
        top.setPadding(32, 32, 32, 32);
        top.setTextSize(18);
    }

    public LovelyStandardDialog setTopColor(int color) {
        top.setBackgroundColor(color);
        return this;
    }

    public LovelyStandardDialog setTopTitleColor(int color) {
        top.setTextColor(color);
        return this;
    }

    public LovelyStandardDialog setIcon(Bitmap icon) {
        top.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(context.getResources(), icon), null, null, null);
        return this;
    }

    public LovelyStandardDialog setTopTitle(String title) {
        top.setText(title);
        return this;
    }

    public LovelyStandardDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public LovelyStandardDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public LovelyStandardDialog setPositiveButton(int text, View.OnClickListener listener) {
        positive = listener;
        builder.setPositiveButton(text, null);
        return this;
    }

    public LovelyStandardDialog setNegativeButton(int text, View.OnClickListener listener) {
        negative = listener;
        builder.setNegativeButton(text, null);
        return this;
    }

    public LovelyStandardDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public Dialog show() {
        builder.setCustomTitle(top);
        AlertDialog dialog = builder.show();
        listen(dialog, DialogInterface.BUTTON_POSITIVE, positive);
        listen(dialog, DialogInterface.BUTTON_NEGATIVE, negative);
        return dialog;
    }

    private static void listen(AlertDialog dialog, int which, View.OnClickListener listener) {
        View button = dialog.getButton(which);
        if (button != null) {
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            });
        }
    }
}
