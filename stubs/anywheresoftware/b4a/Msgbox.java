// Stand-in for the B4A runtime's message box bookkeeping: the dialogs that Common.Msgbox shows.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    public static final ArrayList<Dialog> dialogs = new ArrayList<>();

    public static void dismiss(boolean closeAll) {
        isDismissing = true;
        for (Dialog d : dialogs) {
            d.dismiss();
        }
        dialogs.clear();
    }
}
