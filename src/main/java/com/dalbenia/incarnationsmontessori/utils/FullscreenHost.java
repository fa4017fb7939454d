/*
 * Script interface object that VideoEnabledWebView registers; notifyVideoEnd is called on a script
 * thread, so it posts a HideCustomViewRunnable to the main looper rather than touching views
 * directly.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The page's side of a full-screen video: the page calls notifyVideoEnd when its video ends.
 */
final class FullscreenHost {
    final VideoEnabledWebView chromeClient;

    FullscreenHost(VideoEnabledWebView chromeClient) {
        this.chromeClient = chromeClient;
    }

    @JavascriptInterface
    public void notifyVideoEnd() {
        new Handler(Looper.getMainLooper()).post(new HideCustomViewRunnable(this));
    }
}
