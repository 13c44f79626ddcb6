package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;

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
        assertNotNull(m._img_logoapp.getObject().getDrawable());
        assertEquals("Ebook Converter", m._lbltile_app.getText());
        assertEquals(2, m._tabmain.getObject().getAdapter().getCount());
        assertNotNull(AppRule.text(m.layout, "Convert"));
        assertNotNull(AppRule.text(m.layout, "My Ebooks"));
        assertEquals(0xFF1446C3, ((ColorDrawable) m.layout.getBackground()).getColor());
        assertEquals(m.layout, m._mybannerads.getObject().getParent());
        assertTrue(Arrays.asList(shadowOf(m).getLastRequestedPermission().requestedPermissions)
                .contains("android.permission.WRITE_EXTERNAL_STORAGE"));
    }

    @Test
    public void backClosesTheLoadingDialogThenAsksOnceMoreThenExits() throws Exception {
        main m = AppRule.start();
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
