/*
 * Checks what main shows right after start: the loading dialog above everything, logo, title, two
 * pages with a bottom bar, background color, banner and a storage permission request. Then it
 * checks page switching from the bottom bar, the convert button, the tab strip and a swipe, the
 * ads flags across show, resume and pause, and the back key. Each test starts main fresh through
 * AppRule.start.
 */
package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsLoadingDialogTitlePagesBarThemeBannerAndAsksForStorage() throws Exception {
        main m = AppRule.start();
        assertTrue(m._dialogloading._getvisible());
        // The loading dialog's background sits in main's layout with a higher Z than every other
        // child, so it covers the page.
        View background = m._dialogloading._background.getObject();
        assertEquals(m.layout, background.getParent());
        for (int i = 0; i < m.layout.getChildCount(); i++) {
            if (m.layout.getChildAt(i) != background) {
                assertTrue(background.getZ() > m.layout.getChildAt(i).getZ());
            }
        }
        assertNotNull(m._img_logoapp.getObject().getDrawable());
        assertEquals("Ebook Converter", m._lbltile_app.getText());
        assertEquals(2, m._tabmain.getObject().getAdapter().getCount());
        assertNotNull(AppRule.text(m.layout, "Convert"));
        assertNotNull(AppRule.text(m.layout, "My Ebooks"));
        // Opaque ARGB color of the main layout.
        assertEquals(0xFF1446C3, ((ColorDrawable) m.layout.getBackground()).getColor());
        assertEquals(m.layout, m._mybannerads.getObject().getParent());
        // The storage permission is requested at start, before any file is picked.
        assertTrue(Arrays.asList(shadowOf(m).getLastRequestedPermission().requestedPermissions)
                .contains("android.permission.WRITE_EXTERNAL_STORAGE"));
    }

    @Test
    public void theBottomBarSwipesAndButtonsChangeThePage() throws Exception {
        main m = AppRule.start();
        // The bottom bar item is the parent of the "My Ebooks" label; its third child is the part
        // that is clicked.
        ViewGroup item = (ViewGroup) AppRule.text(m.layout, "My Ebooks").getParent();
        item.getChildAt(2).performClick();
        assertEquals(1, m._tabmain.getObject().getCurrentItem());
        // The selected page's label turns black, the other one white.
        assertEquals(0xFF000000, AppRule.text(m.layout, "My Ebooks").getCurrentTextColor());
        assertEquals(0xFFFFFFFF, AppRule.text(m.layout, "Convert").getCurrentTextColor());
        m._btn_gotoconvert.getObject().performClick();
        assertEquals(0, m._tabmain.getObject().getCurrentItem());
        assertEquals(0xFF000000, AppRule.text(m.layout, "Convert").getCurrentTextColor());
        ((View) AppRule.text(m._tabmain.getObject(), "My Ebooks").getParent()).performClick();
        assertEquals(1, m._tabmain.getObject().getCurrentItem());
        // Changing the page through setCurrentItem recolors the bottom bar as a click does.
        m._tabmain.getObject().setCurrentItem(0);
        assertEquals(0xFF000000, AppRule.text(m.layout, "Convert").getCurrentTextColor());
    }

    @Test
    public void adsGoThroughTheStandInThatServesNone() throws Exception {
        main m = AppRule.start();
        // No consent is needed, and the interstitial never becomes ready in these tests.
        assertEquals("NOT_REQUIRED", m._mymainads._getconsentstatus());
        assertFalse(m._myiad_main.getReady());
        assertNotNull(m._mymainads._openad);
        main._main_fads_show();
        // Showing the open ad clears _canshowopenads, and the next resume sets it again.
        assertFalse(main._canshowopenads);
        main._activity_resume();
        assertTrue(main._canshowopenads);
        // Pausing with true marks the app as in background; the following resume clears the mark.
        main._activity_pause(true);
        assertTrue(m._mymainads._wasinbackground);
        main._activity_resume();
        assertFalse(m._mymainads._wasinbackground);
    }

    @Test
    public void backClosesTheLoadingDialogThenAsksOnceMoreThenExits() throws Exception {
        main m = AppRule.start();
        // The first back both hides the loading dialog and shows the exit hint without finishing;
        // only the second one finishes.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRule.idle(10);
        assertFalse(m._dialogloading._getvisible());
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRule.idle(10);
        assertTrue(m.isFinishing());
    }
}
