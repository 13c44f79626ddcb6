// Stand-in for the B4A runtime's base of all wrappers: one wrapped object.
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    @SuppressWarnings("unchecked")
    public static AbsObjectWrapper<?> ConvertToWrapper(AbsObjectWrapper<?> wrapper, Object o) {
        ((AbsObjectWrapper<Object>) wrapper).setObject(o);
        return wrapper;
    }

    /**
     * Only the object's text, without the "(ClassName) " prefix of B4A wrappers.
     */
    @Override
    public String toString() {
        return String.valueOf(object);
    }
}
