// Stand-in for the B4A JavaObject library: reflection on objects and classes, and CreateEvent, a proxy of an
// interface that raises <prefix>_event(methodName, args) on the BA.
package anywheresoftware.b4j.object;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

public class JavaObject extends AbsObjectWrapper<Object> {
    public JavaObject InitializeContext(BA ba) {
        Activity activity = ba.currentActivity();
        setObject(activity != null ? activity : ba.context);
        return this;
    }

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(classForName(className));
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        Class<?> cls = classForName(className);
        setObject(((Constructor<?>) find(cls.getConstructors(), null, args)).newInstance(args(args)));
        return this;
    }

    public Object RunMethod(String method, Object[] args) throws Exception {
        Object target = getObject();
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        Method m = (Method) find(cls.getMethods(), method, args);
        m.setAccessible(true);
        return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, args(args));
    }

    public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(method, args));
        return jo;
    }

    public Object GetField(String field) throws Exception {
        Object target = getObject();
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        return cls.getField(field).get(target instanceof Class ? null : target);
    }

    public Object CreateEvent(BA ba, String interfaceName, String eventPrefix, Object defaultReturn)
            throws ClassNotFoundException {
        Class<?> iface = classForName(interfaceName);
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : interfaceName;
            }
            Object result = ba.raiseEvent2(proxy, false, eventPrefix + "_event", false, method.getName(),
                    args == null ? new Object[0] : args);
            return result != null ? result : defaultReturn;
        });
    }

    /** Finds a class by its name, nested classes given with dots too. */
    private static Class<?> classForName(String name) throws ClassNotFoundException {
        String n = name;
        while (true) {
            try {
                return Class.forName(n, true, JavaObject.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                int dot = n.lastIndexOf('.');
                if (dot < 0) {
                    throw new ClassNotFoundException(name);
                }
                n = n.substring(0, dot) + "$" + n.substring(dot + 1);
            }
        }
    }

    private static Object[] args(Object[] args) {
        return args == null ? new Object[0] : args;
    }

    private static Executable find(Executable[] candidates, String name, Object[] args) throws NoSuchMethodException {
        Object[] a = args(args);
        for (Executable e : candidates) {
            if ((name == null || e.getName().equals(name)) && e.getParameterCount() == a.length && fits(e, a)) {
                return e;
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static boolean fits(Executable e, Object[] args) {
        Class<?>[] types = e.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            Class<?> t = types[i];
            if (args[i] == null ? t.isPrimitive() : !box(t).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) {
            return t;
        }
        return t == int.class ? Integer.class : t == long.class ? Long.class : t == boolean.class ? Boolean.class
                : t == float.class ? Float.class : t == double.class ? Double.class : t == char.class ? Character.class
                : t == byte.class ? Byte.class : Short.class;
    }
}
