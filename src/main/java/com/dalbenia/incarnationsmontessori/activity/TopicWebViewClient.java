/*
 * Web view client for LearningTopicDescriptionActivity that keeps every link inside its WebView
 * and closes the progress dialog when a page finishes.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TopicWebViewClient extends WebViewClient {

   final  LearningTopicDescriptionActivity activity;

     TopicWebViewClient(LearningTopicDescriptionActivity learningTopicDescriptionActivity) {
        this.activity = learningTopicDescriptionActivity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final boolean shouldOverrideUrlLoading(WebView webview, String url) {

        // Returning false lets the WebView load each clicked URL itself instead of sending it to
        // another app.
        return false;
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
    }

    @Override
    public final void onPageFinished(WebView webView, String s) {
        // The showing check makes each later finished page, such as one reached by a link, a
        // no-op.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();

        }
    }
}
