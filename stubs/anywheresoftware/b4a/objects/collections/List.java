// Stand-in for the B4A runtime's List.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.ArrayList;
import java.util.Comparator;

public class List extends AbsObjectWrapper<java.util.List<Object>> {
    public void Initialize() {
        setObject(new ArrayList<>());
    }

    public void AddAll(List list) {
        getObject().addAll(list.getObject());
    }

    public int getSize() {
        return getObject().size();
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public void Clear() {
        getObject().clear();
    }

    /** Sorts custom types by one of their fields. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void SortType(String field, boolean ascending) {
        Comparator<Object> byField = Comparator.comparing(o -> {
            try {
                return (Comparable) o.getClass().getField(field).get(o);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        getObject().sort(ascending ? byField : byField.reversed());
    }
}
