/*
 * Lets a WebView page hand a downloaded report back to the app. toViewerUrl builds a script that
 * fetches a URL inside the page, where the page's own session and blob: URLs can be reached. The
 * script reads the response as a data URL and calls saveReport through the "app" bridge.
 * saveReport runs on a background thread, as every @JavascriptInterface method does. It splits the
 * data URL into type and payload and writes the bytes to a timestamped file in Downloads.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The report card pages' bridge to the app, known to the page as "app". A report that a page
 * offers for download (often a blob: URL that no download manager can fetch) is read by a script
 * run in the page and handed to {@link #saveReport(String)}, which saves it in Downloads.
 */
public class AppJsInterface {

    private static final String TAG = AppJsInterface.class.getName();

    /**
     * The javascript: URL that, loaded in the report's WebView, reads the file at url and passes
     * it to app.saveReport as a data URL.
     */
    static String toViewerUrl(String url) {
        // Single quotes in url are escaped because url is spliced into a single-quoted JavaScript
        // string literal. Only a 200 status leads to a save; any other status, or a network error,
        // ends silently with no call to saveReport.
        return "javascript:(function(){var xhr=new XMLHttpRequest();"
                + "xhr.open('GET','" + url.replace("'", "\\'") + "',true);"
                + "xhr.responseType='blob';"
                + "xhr.onload=function(){if(this.status==200){var reader=new FileReader();"
                + "reader.onloadend=function(){app.saveReport(reader.result);};"
                + "reader.readAsDataURL(this.response);}};"
                + "xhr.send();})()";
    }

    /**
     * Saves a data URL ("data:application/pdf;base64,...") as ReportCard_&lt;time&gt;.&lt;type&gt;
     * in the public Downloads folder.
     */
    @JavascriptInterface
    public void saveReport(String dataUrl) {
        // The header is everything between "data:" and the first comma; for
        // "data:application/pdf;base64,AAAA" it is "application/pdf;base64".
        int comma = dataUrl.indexOf(',');
        if (!dataUrl.startsWith("data:") || comma < 0) {
            Log.e(TAG, "Not a data URL");
            return;
        }
        String header = dataUrl.substring(5, comma);
        String mimeType = header.split(";")[0];
        // The file extension is the MIME subtype, so "application/pdf" gives "pdf" and "image/png"
        // gives "png"; a type without a slash falls back to "pdf".
        String extension = mimeType.contains("/") ? mimeType.substring(mimeType.indexOf('/') + 1) : "pdf";
        // Only a payload marked ;base64 is decoded; any other payload is written as its own
        // characters in the platform default charset, with no percent-decoding.
        byte[] bytes = header.endsWith(";base64")
                ? Base64.decode(dataUrl.substring(comma + 1), Base64.DEFAULT)
                : dataUrl.substring(comma + 1).getBytes();
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Creates Downloads if it is absent. If the folder still can't be written, the
        // FileOutputStream constructor throws and the catch below handles it.
        folder.mkdirs();
        File file = new File(folder, "ReportCard_" + System.currentTimeMillis() + "." + extension);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            // A failed save is only logged; the page gets nothing back.
            Log.e(TAG, "Report not saved", e);
        }
    }
}
