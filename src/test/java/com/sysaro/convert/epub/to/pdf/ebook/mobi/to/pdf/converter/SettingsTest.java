/*
 * Tests main's More apps dialog and the settings screen act_caidatbosungchoapp that main opens.
 * The dialog's positive button starts a store search and closes it, the negative one only closes
 * it; the settings screen is built from the intent main started, then its feedback and privacy
 * buttons are checked.
 */
package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void moreAppsAsksThenSearchesTheStoreOrCloses() throws Exception {
        main m = AppRule.start();
        m._buttonmoreapps.getObject().performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("More apps", ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRule.idle(10);
        Intent store = shadowOf(m).getNextStartedActivity();
        assertEquals("market://search?q=pub:Example Studio", store.getDataString());
        assertFalse(dialog.isShowing());

        // Cleared so that the null at the end means the negative button started nothing, not that
        // earlier intents were used up.
        shadowOf(m).clearNextStartedActivities();
        m._buttonmoreapps.getObject().performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRule.idle(10);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void settingsOffersTheFeedbackMailAndThePrivacyPage() throws Exception {
        main m = AppRule.start();
        m._button1.getObject().performClick();
        Intent settings = shadowOf(m).getNextStartedActivity();
        assertEquals(act_caidatbosungchoapp.class.getName(), settings.getComponent().getClassName());
        // Built from the very intent main started, so the screen sees the same extras.
        act_caidatbosungchoapp screen = Robolectric.buildActivity(act_caidatbosungchoapp.class, settings).setup().get();

        screen._btn_feedback.getObject().performClick();
        // The mail intent is found among main's started activities, not the settings screen's.
        Intent mail = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Feedback for Ebook Converter", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The recipient list holds one empty address.
        assertArrayEquals(new String[]{""}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        screen._btn_privacypolicy.getObject().performClick();
        // The privacy page, unlike the mail, is recorded on the settings screen itself.
        Intent policy = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://policy.example/", policy.getDataString());
    }
}
