/*
 * Only a process-globals hook that returns an empty string.
 */
package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

public class xuiviewsutils {
    public static String _process_globals() throws Exception {
        return "";
    }
}
