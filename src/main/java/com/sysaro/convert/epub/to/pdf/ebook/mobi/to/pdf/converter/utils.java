/*
 * An empty process-globals hook and nothing else.
 */
package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

public class utils {
    public static String _process_globals() throws Exception {
        return "";
    }
}
