// Stand-in for the B4A runtime's keywords (Common): units, dialogs, toasts, starting activities,
// CallSubDelayed, Wait For, Sleep and the return of resumable subs through the main thread's queue.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class Common {
    public static float Density = 1;
    public static final Object Null = null;
    private static ProgressDialog progressDialog;

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static int DipToCurrent(int length) {
        return (int) (Density * length);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        int width = ba.vg != null && ba.vg.getWidth() > 0 ? ba.vg.getWidth()
                : ba.context.getResources().getDisplayMetrics().widthPixels;
        return (int) (percent / 100 * width);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        int height = ba.vg != null && ba.vg.getHeight() > 0 ? ba.vg.getHeight()
                : ba.context.getResources().getDisplayMetrics().heightPixels;
        return (int) (percent / 100 * height);
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.setObject(new ArrayList<>(Arrays.asList(array)));
        return list;
    }

    public static void StartActivity(BA ba, Object activity) {
        Activity current = ba.currentActivity();
        Context context = current != null ? current : ba.context;
        // A component named by a String fails this cast, unlike B4A, whose StartActivity also
        // accepts the activity's name as a string.
        Intent intent = activity instanceof Intent ? (Intent) activity : new Intent(context, (Class<?>) activity);
        if (current == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Abs(double n) {
        return Math.abs(n);
    }

    public static double Floor(double n) {
        return Math.floor(n);
    }

    public static double Logarithm(double n, double base) {
        return Math.log(n) / Math.log(base);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
        bitmap.Initialize(dir, fileName);
        return bitmap;
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogShow2(ba, text, true);
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = new ProgressDialog(ba.currentActivity());
        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        java.text.NumberFormat format = java.text.NumberFormat.getInstance(Locale.getDefault());
        format.setMinimumIntegerDigits(minimumIntegers);
        format.setMaximumFractionDigits(maximumFractions);
        return format.format(number);
    }

    public static void LogImpl(String logId, String message, int color) {
        // logId and color are ignored, so every line goes to BA.Log uncoloured, unlike B4A, where
        // LogColor shows the line in its color in the IDE's logs.
        BA.Log(message);
    }

    public static Object LastException(BA ba) {
        return ba.getLastException();
    }

    public static Object Sender(BA ba) {
        return ba.getSender();
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        // The dialog is shown and the call returns at once, unlike B4A, where Msgbox is modal and
        // holds the calling code until the box is closed.
        AlertDialog dialog = new AlertDialog.Builder(ba.currentActivity()).setMessage(message).setTitle(title)
                .setPositiveButton(android.R.string.ok, null).show();
        Msgbox.dialogs.add(dialog);
    }

    /** Shows the dialog and raises msgbox_result(button) with the returned sender when it is answered. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        Object sender = new Object();
        DialogInterface.OnClickListener answer = (d, which) -> ba.raiseEvent(sender, "msgbox_result", which);
        AlertDialog.Builder builder = new AlertDialog.Builder(ba.currentActivity()).setMessage(message)
                .setTitle(title).setCancelable(cancelable).setPositiveButton(positive, answer)
                .setNeutralButton(cancel, answer).setNegativeButton(negative, answer);
        if (icon.IsInitialized()) {
            builder.setIcon(new BitmapDrawable(ba.context.getResources(), icon.getObject()));
        }
        Msgbox.dialogs.add(builder.show());
        return sender;
    }

    /** This host runs no nested message loop: the queued messages run when the current one ends. */
    public static void DoEvents() {
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callSubDelayed(ba, component, sub);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object argument) {
        callSubDelayed(ba, component, sub, argument);
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object argument1, Object argument2) {
        callSubDelayed(ba, component, sub, argument1, argument2);
    }

    /** Calls the sub of a module (its class: a service module is started first) or of a class instance. */
    private static void callSubDelayed(BA ba, Object component, String sub, Object... arguments) {
        BA.handler.post(() -> {
            try {
                BA target;
                if (component instanceof Class) {
                    target = ServiceHelper.start((Class<?>) component, ba.context);
                } else {
                    target = (BA) component.getClass().getField("ba").get(component);
                }
                target.raiseEvent(ba.eventsTarget, sub, arguments);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        ba.waitFor(event, rs, sender instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) sender).getObject() : sender);
    }

    public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) {
        rs.waitForBA = ba;
        BA.handler.postDelayed(() -> {
            try {
                rs.resume(ba, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, milliseconds);
    }

    /** Through the queue, resumes the sub that waits for rs to complete (no sub: the value is dropped). */
    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        BA.handler.post(() -> {
            if (rs.waitForBA != null) {
                rs.waitForBA.sharedProcessBA.resumeWaiter("complete", rs, new Object[]{value});
            }
        });
    }
}
