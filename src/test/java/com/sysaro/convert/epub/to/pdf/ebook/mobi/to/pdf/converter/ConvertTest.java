/*
 * Drives main's convert page under Robolectric: a file is picked through Documents and a stream
 * registered on the content resolver, then uploaded to, polled on and downloaded from a local
 * HttpServer, and the remote config is read from it too. Every test begins with AppRule.start,
 * which resets the modules' static state, so the statics set here (paths, server URLs, formats)
 * last for one test only. serve adds contexts to one server per test and records each request in
 * requests, which the tests both assert on and wait on with AppRule.until; stop shuts the server
 * after each test.
 */
package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {
    /**
     * Created by the first serve call of a test on a free port (port 0), so a test that never
     * serves leaves it null and stop skips it.
     */
    private HttpServer server;
    /**
     * The server's handler threads append while the test thread reads it inside AppRule.until,
     * hence the synchronized list; each entry is "METHOD URI BODY".
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /** A provider of one document, "novel.epub". */
    public static class Documents extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query gets the same single DISPLAY_NAME row, whatever the URI, projection or
         * selection, so any picked URI under this authority is named novel.epub; its bytes come
         * from the stream chooseNovel registers on the resolver, not from this provider.
         */
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            c.addRow(new Object[]{"novel.epub"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "application/epub+zip";
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** Serves the path with the body, the n-th request with the n-th status (the last one repeats). */
    private String serve(String path, String body, int... statuses) throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.start();
        }
        // HttpServer refuses a second context for a path it already has, so each call within one
        // test uses its own path.
        server.createContext(path, exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The request was added to requests just above, so n starts at 1: with statuses 200,
            // 500 the first request to /file/abc123 gets 200 and the second and later ones 500.
            // The spaces around the path keep requests to a longer path that starts the same way
            // out of the count.
            int n = (int) requests.stream().filter(r -> r.contains(" " + path + " ")).count();
            // Math.min clamps n to the last status; a length of -1 tells HttpServer there is no
            // body, which the empty bodies below need.
            exchange.sendResponseHeaders(statuses[Math.min(n, statuses.length) - 1], bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        // This URL is what the app is handed, carrying the free port the server got.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Calls XuLyIntent with result code -1 (RESULT_OK) directly, since a result sent through
     * receiveResult leaves the path empty; the 100 ms idle lets the copy into the cache dir finish
     * before the test reads main's statics.
     */
    private main chooseNovel() throws Exception {
        main m = AppRule.start();
        Robolectric.setupContentProvider(Documents.class, "docs");
        Uri uri = Uri.parse("content://docs/1");
        shadowOf(m.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("EPUB".getBytes()));
        main._btn_openmain_click();
        m.XuLyIntent(-1, new Intent().setData(uri));
        AppRule.idle(100);
        return m;
    }

    @Test
    public void chooseOpensThePickerAndAPickedFileIsReadyToConvert() throws Exception {
        main m = AppRule.start();
        m._btn_openmain.getObject().performClick();
        Intent picker = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("*/*", picker.getType());
        // the picker's answer reaches the CreateEvent proxy, which raises "_event" (prefix ""): no sub takes it
        shadowOf(m).receiveResult(picker, -1, new Intent().setData(Uri.parse("content://docs/1")));
        AppRule.idle(100);
        // The path stays empty, so the picked file was not taken in.
        assertEquals("", main._strpathebookfileinput);

        m = chooseNovel();
        // The picked file is copied into the cache dir under the provider's display name, holding
        // the registered bytes.
        assertEquals(new File(m.getCacheDir(), "novel.epub").toString(), main._strpathebookfileinput);
        assertEquals("EPUB", Files.readString(new File(main._strpathebookfileinput).toPath()));
        assertTrue(m._lblcurrentconverting.getText().startsWith("Ready to convert file "));
        assertTrue(m._lblcurrentconverting.getText().endsWith("\nnovel.epub"));
        assertTrue(m._pnl_mainconverting.getVisible());
        assertFalse(m._lbl_guide_howtouse.getVisible());
        List<String> formats = new ArrayList<>();
        for (int i = 0; i < m._spn_outputformat.getObject().getCount(); i++) {
            formats.add((String) m._spn_outputformat.getObject().getItemAtPosition(i));
        }
        // Six formats in this order; the third and fourth have nothing after the prefix.
        assertEquals(List.of("Convert To: PDF", "Convert To: MOBI", "Convert To: ", "Convert To: ", "Convert To: TXT",
                "Convert To: HTML"), formats);
    }

    @Test
    public void cancelledPickerAndUnreadableNameSayTheirMessages() throws Exception {
        main m = AppRule.start();
        main._btn_openmain_click();
        // Cancel_select is the picker's cancel path; it only toasts.
        m.Cancel_select();
        AppRule.idle(10);
        assertEquals("Please select file to convert!", ShadowToast.getTextOfLatestToast());

        main._btn_openmain_click();
        // No provider is registered for the authority nobody, so the name cannot be read and the
        // app answers with a dialog instead of a toast.
        m.XuLyIntent(-1, new Intent().setData(Uri.parse("content://nobody/1")));
        AppRule.idle(10);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Can not select file. Please try again with other picker !!",
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void convertWithoutTheFileOrWithoutTheHostSaysSo() throws Exception {
        main m = AppRule.start();
        // gone.epub is never written, so the click stops at the existence check with a toast and
        // no job starts.
        main._strpathebookfileinput = new File(m.getCacheDir(), "gone.epub").toString();
        m._cmdrunconvert.getObject().performClick();
        assertEquals("Sorry this file is deleted, please other file", ShadowToast.getTextOfLatestToast());

        main chosen = chooseNovel();
        chosen._cmdrunconvert.getObject().performClick();
        // The spinner is disabled while a job runs; its coming back enabled marks the end of the
        // failed job.
        assertFalse(chosen._spn_outputformat.getObject().isEnabled());
        // its request names a header "": the job fails before anything is sent
        AppRule.until(() -> chosen._spn_outputformat.getObject().isEnabled());
        assertEquals("Has error when converting, please connect to Internet and try again!",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadReportsProgressThenPollsTheStatusOfTheConversion() throws Exception {
        main m = chooseNovel();
        // The upload's answer is a converter URL whose last segment is the job id; the second
        // request asserted below polls /file/abc123 on the local server.
        main._srv_to_convert_ebook = serve("/file/send", "https://www.onlineconverter.com/convert/abc123", 200);
        serve("/file/abc123", "working", 200, 500);
        main._dinhdanginput = "epub";
        main._dinhdangoutput = "pdf";
        // Hidden first so that its becoming visible again marks the end of polling.
        m._cmdrunconvert.setVisible(false);
        main._uploadfilefixhttp11(main._strpathebookfileinput, main._srv_to_convert_ebook);
        AppRule.until(() -> requests.size() >= 2);
        assertTrue(requests.get(0).startsWith("POST /file/send "));
        // In the multipart body the part named from carries the input format set above.
        assertTrue(requests.get(0).matches("(?s).*name=\"from\"\r\n[^\r]*\r\n\r\nepub\r\n.*"));
        assertTrue(requests.get(0).contains("filename=\"novel.epub\""));
        // Progress reaches 100 once the upload is done, before polling starts.
        assertEquals(100, m._processbarvalue.getObject().getProgress());
        assertEquals("GET /file/abc123 ", requests.get(1));
        assertEquals("Please wait...Converting EPUB", m._lblcurrentconverting.getText());
        // the status strings are "": it polls until a poll fails
        AppRule.until(() -> m._cmdrunconvert.getVisible());
        // The upload, the first poll (200) and the second poll (500), which ends the job.
        assertEquals(3, requests.size());
    }

    @Test
    public void failedUploadSaysSoAndLetsTheUserTryAgain() throws Exception {
        main m = chooseNovel();
        m._cmdrunconvert.setVisible(false);
        // A 500 with no body answers the upload; the convert button coming back marks the end.
        main._uploadfilefixhttp11(main._strpathebookfileinput, serve("/file/send", "", 500));
        AppRule.until(() -> m._cmdrunconvert.getVisible());
        assertEquals("Has error when converting, please connect to Internet and try again!",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadShowsProgressSavesTheEbookAndShowsMyEbooks() throws Exception {
        main m = AppRule.start();
        // The result is saved in the files dir under this name, whatever the URL path, as the
        // second half of the test shows.
        main._str_name_file_ketqua = "novel.pdf";
        main._taiveebook(serve("/novel.pdf", "%PDF-1.4 converted", 200));
        File saved = new File(m.getFilesDir(), "novel.pdf");
        // Switching to page 1 (My Ebooks) is the last visible step of a successful download.
        AppRule.until(() -> m._tabmain.getObject().getCurrentItem() == 1);
        assertEquals("%PDF-1.4 converted", Files.readString(saved.toPath()));
        assertTrue(m._processbarvalue.getObject().getProgressTextVisibility());
        // After the download the bar is reset to 0 with its text shown, and the converting panel
        // is GONE.
        assertEquals(0, m._processbarvalue.getObject().getProgress());
        assertEquals(View.GONE, m._pnl_mainconverting.getObject().getVisibility());

        // The name is still novel.pdf, so an empty 200 answer both toasts and leaves no novel.pdf
        // behind.
        main._taiveebook(serve("/empty.pdf", "", 200));
        AppRule.until(() -> "Sorry this file is not avaiable! Please try again !".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(saved.exists());
    }

    @Test
    public void remoteConfigSetsTheNoticesOrLeavesTheAppAsItIs() throws Exception {
        main m = AppRule.start();
        assertFalse(main._hasnewversion);
        // The config is "key: value" lines; these six keys fill main's statics.
        main._urlconfigload = serve("/config", "hasnewversion: true\nnoticetoupdate: Version 2 is out\n"
                + "idtoupdate: new.app\nhasapptoads: false\nnoticetoads: Try it\nidapptoads: other.app", 200);
        main._sbnapvalueremote();
        // _hasnewversion is set from the fetched config, so waiting for it waits for the fetch.
        AppRule.until(() -> main._hasnewversion);
        assertEquals("new.app", main._idtoupdate);
        assertEquals("Try it", main._noticetoads);
        AppRule.idle(10);
        // With hasnewversion true the update notice text is shown in a dialog.
        assertEquals("Version 2 is out", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aShortRemoteConfigIsLeftWithoutNotices() throws Exception {
        AppRule.start();
        // A single line: hasnewversion is read, but the notice stays empty and no dialog is shown.
        main._urlconfigload = serve("/short", "hasnewversion: true", 200);
        main._sbnapvalueremote();
        AppRule.until(() -> main._hasnewversion);
        AppRule.idle(100);
        assertEquals("", main._noticetoupdate);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
