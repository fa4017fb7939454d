/*
 * WebViewClient for NotificationHelpActivity that dismisses the activity's progress dialog when a
 * page finishes loading; page start gets the default handling.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NotificationHelpWebViewClient extends WebViewClient {
    NotificationHelpWebViewClient(NotificationHelpActivity activity) {
        this.activity = activity;
    }

    final NotificationHelpActivity activity;

    @Override
    public void onPageFinished(WebView view, String url) {

        // The guard skips a dialog that is missing or already dismissed, so a later finished page
        // does nothing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
