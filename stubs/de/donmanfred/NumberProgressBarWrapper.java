// Stand-in for the B4A wrapper of com.daimajia NumberProgressBar (the real view); text sizes are in sp.
package de.donmanfred;

import android.content.Context;

import com.daimajia.numberprogressbar.NumberProgressBar;

import anywheresoftware.b4a.objects.ViewWrapper;

public class NumberProgressBarWrapper extends ViewWrapper<NumberProgressBar> {
    @Override
    protected NumberProgressBar createView(Context context) {
        return new NumberProgressBar(context);
    }

    public void setTextSize(float size) {
        setProgressTextSize(size);
    }

    public void setProgressTextSize(float size) {
        getObject().setProgressTextSize(getObject().sp2px(size));
    }

    public void setProgressTextColor(int color) {
        getObject().setProgressTextColor(color);
    }

    public void setProgressTextVisibility(boolean visible) {
        getObject().setProgressTextVisibility(visible ? NumberProgressBar.ProgressTextVisibility.Visible
                : NumberProgressBar.ProgressTextVisibility.Invisible);
    }

    public void setSuffix(String suffix) {
        getObject().setSuffix(suffix);
    }

    public void setProgress(int progress) {
        getObject().setProgress(progress);
    }
}
