// Stand-in for the B4A runtime's BA (one per module, activity or class instance): it calls a module's
// subs by event name, keeps the Sender, the Wait For list and the activity results of its process.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static Context applicationContext;
    private static final HashMap<String, HashMap<String, Method>> htSubs = new HashMap<>();

    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final String packageName;
    public final String className;
    public final Object eventsTarget;
    public final SharedProcessBA sharedProcessBA;

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this(context, vg, processBA, packageName, className, null);
    }

    /** The BA of a class instance: its subs are the instance's methods, its process is the one of parent. */
    public BA(BA parent, Object eventsTarget) {
        this(parent.context, parent.vg, parent, parent.packageName, eventsTarget.getClass().getName(), eventsTarget);
    }

    private BA(Context context, BALayout vg, BA processBA, String packageName, String className, Object eventsTarget) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.packageName = packageName;
        this.className = className;
        this.eventsTarget = eventsTarget;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        applicationContext = context.getApplicationContext();
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        Object sender;
        Exception lastException;
        boolean activityPaused;
        final ArrayList<Object[]> waiting = new ArrayList<>();
        final HashMap<Integer, IOnActivityResult> results = new HashMap<>();
        int lastRequestCode;

        /** Resumes the first sub that waits for this event (from this sender); false if none does. */
        public boolean resumeWaiter(String event, Object sender, Object[] args) {
            for (Object[] w : waiting) {
                if (w[0].equals(event) && (w[2] == null || w[2] == sender)) {
                    waiting.remove(w);
                    ResumableSub rs = (ResumableSub) w[1];
                    try {
                        rs.resume(rs.waitForBA, args);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    return true;
                }
            }
            return false;
        }
    }

    public static class ResumableSub {
        public int state;
        public int catchState;
        public BA waitForBA;

        public void resume(BA ba, Object[] result) throws Exception {
        }
    }

    /** The activity that this BA's process shows, or null. */
    public Activity currentActivity() {
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return activity != null ? activity : a == null ? null : a.activity;
    }

    public void loadHtSubs(Class<?> cls) {
        subs(cls);
    }

    private HashMap<String, Method> subs(Class<?> cls) {
        HashMap<String, Method> subs = htSubs.get(cls.getName());
        if (subs == null) {
            subs = new HashMap<>();
            for (Method m : cls.getMethods()) {
                if (m.getName().startsWith("_")) {
                    subs.put(m.getName().substring(1).toLowerCase(cul), m);
                }
            }
            htSubs.put(cls.getName(), subs);
        }
        return subs;
    }

    private HashMap<String, Method> subs() {
        try {
            return subs(eventsTarget != null ? eventsTarget.getClass() : Class.forName(className, true, BA.class.getClassLoader()));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean subExists(String sub) {
        return subs().containsKey(sub.toLowerCase(cul));
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.activityPaused = paused;
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return subExists(hook) && Boolean.TRUE.equals(raiseEvent2(target, true, hook, false, args));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * In this stub throwErrorIfMissingSub is ignored and a missing sub gives null, where B4A
     * throws; allowDuringPause is ignored too, so events run while the activity is paused, where
     * B4A skips them.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        event = event.toLowerCase(cul);
        if (params == null) {
            params = new Object[0];
        }
        if (sharedProcessBA.resumeWaiter(event, sender, params)) {
            return null;
        }
        Method m = subs().get(event);
        if (m == null) {
            return null;
        }
        Object previous = sharedProcessBA.sender;
        sharedProcessBA.sender = sender;
        try {
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, params);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            sharedProcessBA.sender = previous;
        }
    }

    public void raiseEventFromUI(Object sender, String event, Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event,
            boolean throwErrorIfMissingSub, Object[] params) {
        handler.post(() -> raiseEvent2(sender, false, event, throwErrorIfMissingSub, params));
    }

    /** Wait For registration: the next event of that name (from that sender, if one is given) resumes rs. */
    public void waitFor(String event, ResumableSub rs, Object sender) {
        rs.waitForBA = this;
        sharedProcessBA.waiting.add(new Object[]{event.toLowerCase(cul), rs, sender});
    }

    public void startActivityForResult(IOnActivityResult callback, Intent intent) {
        int requestCode = ++sharedProcessBA.lastRequestCode;
        sharedProcessBA.results.put(requestCode, callback);
        currentActivity().startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IOnActivityResult callback = sharedProcessBA.results.remove(requestCode);
        if (callback != null) {
            callback.ResultArrived(resultCode, intent);
        }
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
        Log.w("B4A", e);
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    public Object getSender() {
        return sharedProcessBA.sender;
    }

    public static void LogInfo(String text) {
        Log.i("B4A", text);
    }

    public static void Log(String text) {
        Log.i("B4A", text);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public static String NumberToString(int n) {
        return String.valueOf(n);
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o).trim());
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    public static String TypeToString(Object o, boolean custom) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            try {
                sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(f.get(o));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }
}
