// Stand-in for the B4A runtime's Intent wrapper (SetType keeps the data uri).
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public void Initialize(String action, String uri) {
        setObject(new Intent(action, uri.length() == 0 ? null : Uri.parse(uri)));
    }

    public void SetType(String type) {
        getObject().setDataAndType(getObject().getData(), type);
    }

    public void PutExtra(String name, Object value) {
        if (value instanceof Parcelable) {
            getObject().putExtra(name, (Parcelable) value);
        } else {
            getObject().putExtra(name, String.valueOf(value));
        }
    }

    public void setFlags(int flags) {
        getObject().setFlags(flags);
    }

    public void AddCategory(String category) {
        getObject().addCategory(category);
    }
}
