// Stand-in for the B4A AppCompat library's popup menu, on androidx PopupMenu: a click raises
// <eventname>_itemclicked(ACMenuItemWrapper).
package de.amberhome.objects.appcompat;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ACPopupMenuWrapper extends AbsObjectWrapper<PopupMenu> {
    public void Initialize(BA ba, String eventName, View anchor) {
        setObject(new PopupMenu(anchor.getContext(), anchor));
        String event = eventName.toLowerCase(BA.cul) + "_itemclicked";
        getObject().setOnMenuItemClickListener(item -> {
            ACMenuItemWrapper wrapper = new ACMenuItemWrapper();
            wrapper.setObject(item);
            ba.raiseEvent(this, event, wrapper);
            return true;
        });
    }

    public ACMenuWrapper GetMenu() {
        ACMenuWrapper menu = new ACMenuWrapper();
        menu.setObject(getObject().getMenu());
        return menu;
    }

    public void AddMenuItem(int id, CharSequence title, Drawable icon) {
        getObject().getMenu().add(Menu.NONE, id, getObject().getMenu().size(), title).setIcon(icon);
    }

    public void Show() {
        getObject().show();
    }

    public static class ACMenuWrapper extends AbsObjectWrapper<Menu> {
        public void Clear() {
            getObject().clear();
        }
    }
}
