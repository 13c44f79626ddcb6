// Stand-in for the B4A TabStripViewPager on androidx ViewPager: one page per loaded layout,
// <eventname>_pageselected(position) when the page changes.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.ArrayList;

public class TabStripViewPager extends ViewWrapper<ViewPager> {
    private final ArrayList<View> pages = new ArrayList<>();
    private final ArrayList<CharSequence> titles = new ArrayList<>();

    @Override
    protected ViewPager createView(Context context) {
        // Only a bare pager is made in this stub: titles are given only through getPageTitle,
        // whereas B4A's TabStripViewPager draws a strip of tabs over the pages.
        ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        return pager;
    }

    @Override
    protected void innerInitialize(BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        getObject().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ba.raiseEvent(getObject(), eventName + "_pageselected", position);
            }
        });
    }

    public void LoadLayout(String layout, CharSequence title) throws Exception {
        BALayout page = new BALayout(getObject().getContext());
        LayoutBuilder.loadLayout(layout, ba, page, getWidth(), getHeight());
        pages.add(page);
        titles.add(title);
        getObject().getAdapter().notifyDataSetChanged();
    }

    public void ScrollTo(int index, boolean smooth) {
        getObject().setCurrentItem(index, smooth);
    }
}
