// Stand-in for the B4A runtime's service start: a service module of this app is a class with a static
// processBA; starting it makes that BA, runs the process globals (main.initializeProcessGlobals) once,
// then its Service_Create.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;

public class ServiceHelper {
    /** The module's BA; a service module without one is started first. */
    public static BA start(Class<?> module, Context context) throws ReflectiveOperationException {
        Field processBA = module.getField("processBA");
        if (processBA.get(null) == null) {
            String pkg = module.getPackage().getName();
            BA ba = new BA(context.getApplicationContext(), null, null, pkg, module.getName());
            processBA.set(null, ba);
            Class.forName(pkg + ".main", true, module.getClassLoader()).getMethod("initializeProcessGlobals").invoke(null);
            ba.raiseEvent(null, "service_create");
        }
        return (BA) processBA.get(null);
    }

    public static class StarterHelper {
        /** True when the starter module runs already; else it is started through the queue, then next runs. */
        public static boolean startFromActivity(Activity activity, BA ba, Runnable next, boolean dontWait) {
            try {
                Class<?> starter = Class.forName(ba.packageName + ".starter", true, StarterHelper.class.getClassLoader());
                if (starter.getField("processBA").get(null) != null) {
                    return true;
                }
                BA.handler.post(() -> {
                    try {
                        start(starter, activity);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                    next.run();
                });
                return false;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
