/*
 * Tests main's My Ebooks page: the files in the app's files dir are listed newest first as cards
 * in a RecyclerView, and each card's icons and popup menu open, share, delete or save its file;
 * also the built-in PDF reader and main's path and menu-id helpers. showBooks starts main, writes
 * three files and lays the window out at 320 by 470 so the cards exist; write, card and started
 * then work on the m it set. Empty files are left out of the list, as the first test shows with
 * empty.txt.
 */
package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import de.amberhome.objects.appcompat.ACPopupMenuWrapper;

@RunWith(RobolectricTestRunner.class)
public class MyEbooksTest {
    /**
     * Set by showBooks or by the test itself; write, card and started read it, so they only work
     * after AppRule.start.
     */
    private main m;

    /** main with three files in its folder, one of them empty, then the My Ebooks page laid out. */
    private RecyclerView showBooks() throws Exception {
        m = AppRule.start();
        // Times in ms: empty.txt is newest but empty and not listed, so new.pdf (2,000,000) is
        // position 0 and old.epub (1,000,000) position 1.
        write("old.epub", "old", 1_000_000L);
        write("empty.txt", "", 3_000_000L);
        write("new.pdf", "%PDF", 2_000_000L);
        // Moving to page 1 is what loads the list.
        m._tabmain.ScrollTo(1, false);
        AppRule.idle(100);
        View root = m.getWindow().getDecorView();
        // The explicit measure and layout give the RecyclerView a size, so it creates the card
        // views that card looks up by position.
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 470);
        return m._recycler.getObject();
    }

    private void write(String name, String text, long modified) throws Exception {
        File f = new File(m.getFilesDir(), name);
        Files.writeString(f.toPath(), text);
        // setLastModified sets the time the list is sorted by.
        f.setLastModified(modified);
    }

    /** The card's view at a given index of its inner panel (1 menu, 5 open, 6 share, 7 delete, 9 action). */
    private View card(int position, int index) {
        // Each card's first child is the inner panel the indexes count in; this needs the layout
        // done by showBooks.
        ViewGroup card = (ViewGroup) m._recycler.getObject().getLayoutManager().findViewByPosition(position);
        return ((ViewGroup) card.getChildAt(0)).getChildAt(index);
    }

    private Intent started() {
        // Pops the next started activity, so each call returns the one after the previous.
        return shadowOf(m).getNextStartedActivity();
    }

    @Test
    public void myEbooksListsTheFilesNewestFirstAsCardsInTwoColumns() throws Exception {
        RecyclerView list = showBooks();
        assertEquals(2, m._root.getSize());
        assertEquals("new.pdf", ((main._typesortnewestfiles) m._root.Get(0)).FileNameStr);
        assertEquals("old.epub", ((main._typesortnewestfiles) m._root.Get(1)).FileNameStr);
        assertEquals(2, list.getChildCount());
        assertEquals(2, m._recycler.getLayoutSpanCount());
        // Both cards at top 0 share one row, which is the two-column layout.
        assertEquals(0, (int) list.getChildAt(0).getTop());
        assertEquals(0, (int) list.getChildAt(1).getTop());
        assertTrue(m._pnlfilesaved.getVisible());
        assertFalse(m._pnl_emtydownload.getVisible());
        assertNotNull(AppRule.text(list, "new.pdf"));
        // new.pdf holds four bytes, "%PDF".
        assertNotNull(AppRule.text(list, "Size: 04"));
    }

    @Test
    public void anEmptyFolderShowsTheEmptyPanel() throws Exception {
        m = AppRule.start();
        m._tabmain.ScrollTo(1, false);
        AppRule.idle(100);
        assertTrue(m._pnl_emtydownload.getVisible());
        assertFalse(m._pnlfilesaved.getVisible());
    }

    @Test
    public void aPdfCardOpensTheReaderOtherCardsAndTheOpenIconAViewIntent() throws Exception {
        showBooks();
        card(0, 9).performClick();
        Intent reader = started();
        // A PDF card opens pdf_buil_inreader inside the app and passes the file name through the
        // reader's static field.
        assertEquals(pdf_buil_inreader.class.getName(), reader.getComponent().getClassName());
        assertEquals("new.pdf", pdf_buil_inreader._currentpdffile);

        card(1, 9).performClick();
        AppRule.idle(10);
        Intent view = started();
        // Other cards go to an outside viewer through a content URI, with the type taken from the
        // extension.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("application/epub+zip", view.getType());

        card(1, 5).performClick();
        AppRule.idle(10);
        view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The open icon first copies the file into files/shared, as the last assertion reads back.
        assertTrue(view.getData().toString().endsWith("/shared/old.epub"));
        // _travemimetype meets endsWith("") first
        assertEquals("application/vnd.ms-xpsdocument", view.getType());
        assertEquals("old", Files.readString(new File(m.getFilesDir(), "shared/old.epub").toPath()));
    }

    @Test
    public void theReaderShowsEachPageOfThePdf() throws Exception {
        m = AppRule.start();
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.addPage(new PDPage());
            // PdfBox-Android writes a real two-page PDF for the reader to render.
            doc.save(new File(m.getFilesDir(), "two.pdf"));
        }
        // Set before the reader is built; the page count below shows the reader takes its file
        // from this static.
        pdf_buil_inreader._currentpdffile = "two.pdf";
        pdf_buil_inreader reader = Robolectric.buildActivity(pdf_buil_inreader.class).setup().get();
        // One child view per page.
        assertEquals(2, reader._pages.getChildCount());
    }

    @Test
    public void theShareIconSendsTheFileThroughTheFileProvider() throws Exception {
        showBooks();
        card(1, 6).performClick();
        Intent send = started();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Reading the shared URI back through the resolver shows it resolves to old.epub's bytes.
        try (java.io.InputStream in = m.getContentResolver().openInputStream(stream)) {
            assertEquals("old", new String(in.readAllBytes()));
        }
    }

    @Test
    public void theDeleteIconAsksThenDeletesAndReloads() throws Exception {
        showBooks();
        card(1, 7).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete file?\nold.epub", shadowOf(dialog).getMessage().toString());
        // Only the positive button deletes; after it the list reloads to one card.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRule.idle(100);
        assertFalse(new File(m.getFilesDir(), "old.epub").exists());
        assertEquals(1, m._root.getSize());
    }

    @Test
    public void theCardMenuOffersOpenShareDeleteSaveAsAndRunsThem() throws Exception {
        showBooks();
        card(1, 1).performClick();
        // The card's menu icon keeps its popup wrapper in its tag.
        PopupMenu popup = ((ACPopupMenuWrapper) card(1, 1).getTag()).getObject();
        Menu menu = popup.getMenu();
        assertEquals(4, menu.size());
        assertEquals("Save as", menu.getItem(3).getTitle().toString());
        // Save as is the fourth item with id 402; 202 shares and 302 asks to delete, as the calls
        // below show.
        assertEquals(402, menu.getItem(3).getItemId());

        menu.performIdentifierAction(202, 0);
        AppRule.idle(10);
        assertEquals(Intent.ACTION_SEND, started().getAction());

        menu.performIdentifierAction(302, 0);
        assertEquals("Do you want to delete file?\nold.epub",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        menu.performIdentifierAction(402, 0);
        // Save as asks for a new document named after the file.
        Intent create = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        assertEquals("old.epub", create.getStringExtra(Intent.EXTRA_TITLE));
        // the picker's answer comes back as "_event" (prefix ""): driven from ion_event on
        Uri chosen = Uri.parse("content://downloads/old.epub");
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        shadowOf(m.getContentResolver()).registerOutputStream(chosen, copy);
        // Raising ResultArrived on ion_event with -1 and the chosen URI copies the file into the
        // stream registered for that URI.
        main.processBA.raiseEvent(null, "ion_event", "ResultArrived", new Object[]{-1, new Intent().setData(chosen)});
        assertEquals("old", copy.toString());

        menu.performIdentifierAction(402, 0);
        // A cancelled answer (0, no intent) writes nothing more, so copy still holds only "old".
        main.processBA.raiseEvent(null, "ion_event", "ResultArrived", new Object[]{0, null});
        assertEquals("old", copy.toString());
    }

    @Test
    public void pathsAndMenuIdsAreTakenApartByTheirRules() throws Exception {
        // These helpers are static and need no started main; a file at the root gives "/" as its
        // path.
        assertEquals("/data/files", main._getpath("/data/files/novel.epub"));
        assertEquals("/", main._getpath("/novel.epub"));
        assertEquals("novel.epub", main._getfilename("/data/files/novel.epub"));
        // The base name keeps inner dots, and the extension is what follows the last one.
        assertEquals("my.novel", main._getbasename("/data/my.novel.epub"));
        assertEquals("epub", main._getfileext("/data/my.novel.epub"));
        assertArrayEquals(new int[]{4, 12}, main._getitemmenuvalues(4012));
    }
}
