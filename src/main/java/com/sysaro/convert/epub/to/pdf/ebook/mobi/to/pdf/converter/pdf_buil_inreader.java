/*
 * Shows every page of a PDF from the internal folder as an image in a vertical scrolling list. The
 * name comes from the static _currentpdffile, set by a caller before the activity starts; onCreate
 * builds the list and renders all pages at once on the main thread. A load or render error logs,
 * shows a toast and keeps the pages drawn so far.
 */
package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

// the reader of a converted PDF: its pages one below the other, drawn by pdfbox-android
public class pdf_buil_inreader extends AppCompatActivity {
    public static pdf_buil_inreader mostCurrent;
    /**
     * A bare name within the internal folder, also shown as the window title.
     */
    public static String _currentpdffile = "";
    public LinearLayout _pages = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        setTitle(_currentpdffile);
        ScrollView scroll = new ScrollView(this);
        _pages = new LinearLayout(this);
        _pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(_pages);
        setContentView(scroll);
        // After setContentView and mostCurrent, since _sbshowpages reaches the list through
        // mostCurrent.
        _sbshowpages();
    }

    @Override
    public void onPause() {
        super.onPause();
        mostCurrent = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
    }

    public static Class<?> getObject() {
        return pdf_buil_inreader.class;
    }

    public static String _process_globals() throws Exception {
        _currentpdffile = "";
        return "";
    }

    public static String _sbshowpages() {
        // pdfbox-android needs this with a context before it loads documents.
        PDFBoxResourceLoader.init(mostCurrent.getApplicationContext());
        try (PDDocument _doc = PDDocument.load(new java.io.File(File.getDirInternal(), _currentpdffile))) {
            PDFRenderer _renderer = new PDFRenderer(_doc);
            for (int _i = 0; _i < _doc.getNumberOfPages(); _i++) {
                // Scale is the screen density: at 3.0, a 612 x 792 point page becomes a 1836 x
                // 2376 pixel bitmap.
                Bitmap _page = _renderer.renderImage(_i, Common.Density);
                ImageView _iv = new ImageView(mostCurrent);
                // Keeps each page's aspect ratio as the image is fitted to the list's width.
                _iv.setAdjustViewBounds(true);
                _iv.setImageBitmap(_page);
                mostCurrent._pages.addView(_iv);
            }
        } catch (Exception e) {
            BA.LogInfo(String.valueOf(e));
            Common.ToastMessageShow(BA.ObjectToCharSequence("Can not open this file"), false);
        }
        return "";
    }
}
