/*
 * Chrome client for the WebView of LearningLinkActivity; it keeps the activity and leaves
 * JavaScript alerts to the default WebChromeClient behaviour by calling super.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class LinkWebChromeClient extends WebChromeClient {

   final LearningLinkActivity activity;

    LinkWebChromeClient(LearningLinkActivity learningLinkActivity) {
        this.activity = learningLinkActivity;
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        return super.onJsAlert(webView, url, message, result);
    }
}
