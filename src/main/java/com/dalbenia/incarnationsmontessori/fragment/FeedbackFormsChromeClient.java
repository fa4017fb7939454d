/*
 * WebChromeClient for the feedback forms fragment that keeps a reference to the fragment. It
 * passes JavaScript alerts straight to the default WebChromeClient handling without changing them.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class FeedbackFormsChromeClient extends WebChromeClient {
    final FeedbackFormsFragment fragment;

    FeedbackFormsChromeClient(FeedbackFormsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onJsAlert(WebView webview, String s, String s1, JsResult jsresult) {
        return super.onJsAlert(webview, s, s1, jsresult);
    }
}
