// Stand-in for the B4A runtime's layout loader. The layouts are one plain data file, assets/layouts.json:
// {"name": [{"type", "name", "parent", "left", "top", "width", "height", "text", ...}]}, sizes in dip;
// a negative left counts from the parent's right edge, a width or height of 0 or less fills the parent's
// rest less that much. Each view is bound to the module's
// field _<name> (created with the field's type) and raises its events as <name>_<event>.
package anywheresoftware.b4a.keywords;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class LayoutBuilder {
    private static JSONObject layouts;

    public static void loadLayout(String name, BA ba, ViewGroup parent, int parentWidth, int parentHeight)
            throws Exception {
        if (layouts == null) {
            try (InputStream in = ba.context.getAssets().open("layouts.json")) {
                layouts = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        JSONArray views = layouts.getJSONArray(name);
        HashMap<String, int[]> panels = new HashMap<>();
        HashMap<String, ViewGroup> groups = new HashMap<>();
        panels.put("", new int[]{parentWidth, parentHeight});
        groups.put("", parent);
        Object module = ba.eventsTarget != null ? ba.eventsTarget : ba.currentActivity();
        for (int i = 0; i < views.length(); i++) {
            JSONObject v = views.getJSONObject(i);
            String viewName = v.getString("name");
            String parentName = v.optString("parent");
            int[] size = panels.get(parentName);
            Field field = field(module, "_" + viewName);
            String type = v.optString("type");
            ViewWrapper<?> view = (ViewWrapper<?>) (field != null ? field.getType()
                    : Class.forName(type.contains(".") ? type : "anywheresoftware.b4a.objects." + type))
                    .getDeclaredConstructor().newInstance();
            view.Initialize(ba, viewName);
            int left = Common.DipToCurrent(v.getInt("left")) + (v.getInt("left") < 0 ? size[0] : 0);
            int top = Common.DipToCurrent(v.getInt("top"));
            int width = v.getInt("width") > 0 ? Common.DipToCurrent(v.getInt("width"))
                    : size[0] - left + Common.DipToCurrent(v.getInt("width"));
            int height = v.getInt("height") > 0 ? Common.DipToCurrent(v.getInt("height"))
                    : size[1] - top + Common.DipToCurrent(v.getInt("height"));
            groups.get(parentName).addView(view.getObject(), new BALayout.LayoutParams(left, top, width, height));
            if (v.has("color")) {
                view.setColor(Color.parseColor(v.getString("color")));
            }
            if (view instanceof LabelWrapper) {
                LabelWrapper label = (LabelWrapper) view;
                label.setText(v.optString("text"));
                label.setTextSize((float) v.optDouble("textSize", 16));
                label.setTextColor(Color.parseColor(v.optString("textColor", "#FFFFFF")));
                // Every label is centred whatever the layout data says, unlike the B4A designer,
                // where each label's gravity is set per view.
                label.setGravity(Gravity.CENTER);
            }
            view.setVisible(v.optBoolean("visible", true));
            if (view.getObject() instanceof ViewGroup) {
                panels.put(viewName, new int[]{width, height});
                groups.put(viewName, (ViewGroup) view.getObject());
            }
            if (field != null) {
                field.set(Modifier.isStatic(field.getModifiers()) ? null : module, view);
            }
        }
    }

    private static Field field(Object module, String name) {
        for (Field f : module.getClass().getDeclaredFields()) {
            if (f.getName().equalsIgnoreCase(name)) {
                f.setAccessible(true);
                return f;
            }
        }
        return null;
    }
}
