/*
 * WebView that turns on JavaScript whenever a chrome client is set. When that client is a
 * VideoChromeClientBase, it keeps the client in callback and registers a FullscreenHost under the
 * name _VideoEnabledWebView, so page script can report the end of a full-screen video.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A web view whose page can end its full-screen video through the script interface
 * "_VideoEnabledWebView".
 */
public class VideoEnabledWebView extends WebView {
    VideoChromeClientBase callback;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Script is enabled for any client, since the registered interface is only reachable from
        // JavaScript.
        getSettings().setJavaScriptEnabled(true);
        // Other clients are set without the script interface and leave callback unchanged.
        if (client instanceof VideoChromeClientBase) {
            callback = (VideoChromeClientBase) client;
            addJavascriptInterface(new FullscreenHost(this), "_VideoEnabledWebView");
        }
        super.setWebChromeClient(client);
    }
}
