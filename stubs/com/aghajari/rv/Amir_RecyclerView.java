// Stand-in for the Amir_RecyclerView library on androidx RecyclerView: a staggered grid whose default
// adapter raises <eventname>_getitemcount, _oncreateviewholder(panel, viewType), _onbindviewholder(panel, index).
package com.aghajari.rv;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class Amir_RecyclerView extends ViewWrapper<RecyclerView> {
    public static final int LAYOUT_STAGGERED_GRID = 2;
    private int spanCount = 1;

    public Builder Initializer(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        return new Builder();
    }

    public class Builder {
        public Builder StaggeredGridView(int spans) {
            spanCount = spans;
            return this;
        }

        public Amir_RecyclerView Build() {
            RecyclerView rv = new RecyclerView(ba.currentActivity());
            rv.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
            setObject(rv);
            innerInitialize(ba, eventName);
            return Amir_RecyclerView.this;
        }
    }

    public int getLayoutType() {
        return LAYOUT_STAGGERED_GRID;
    }

    public int getLayoutSpanCount() {
        return spanCount;
    }

    public void DefaultAdapter() {
        getObject().setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return (Integer) ba.raiseEvent(getObject(), eventName + "_getitemcount");
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                PanelWrapper panel = new PanelWrapper();
                panel.Initialize(ba, "");
                panel.getObject().setLayoutParams(new RecyclerView.LayoutParams(getWidth() / spanCount,
                        Common.DipToCurrent(124)));
                ba.raiseEvent(getObject(), eventName + "_oncreateviewholder", panel, viewType);
                return new RecyclerView.ViewHolder(panel.getObject()) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                PanelWrapper panel = new PanelWrapper();
                panel.setObject((ViewGroup) holder.itemView);
                ba.raiseEvent(getObject(), eventName + "_onbindviewholder", panel, position);
            }
        });
    }
}
