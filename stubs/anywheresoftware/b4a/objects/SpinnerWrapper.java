// Stand-in for the B4A runtime's Spinner: a list of strings, the first one selected once added.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    private ArrayAdapter<String> items;

    @Override
    protected Spinner createView(Context context) {
        Spinner spinner = new Spinner(context, Spinner.MODE_DROPDOWN);
        items = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        spinner.setAdapter(items);
        return spinner;
    }

    public void Add(String item) {
        items.add(item);
        if (items.getCount() == 1) {
            getObject().setSelection(0);
        }
    }

    public void Clear() {
        items.clear();
    }

    public String getSelectedItem() {
        int index = getObject().getSelectedItemPosition();
        return index < 0 || index >= items.getCount() ? "" : items.getItem(index);
    }
}
