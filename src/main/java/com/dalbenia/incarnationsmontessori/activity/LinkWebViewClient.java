/*
 * Web view client for LearningLinkActivity. It closes the activity's progress dialog once a page
 * finishes. On a certificate error it shows an AlertDialog whose buttons hand the SslErrorHandler
 * to SslProceedListener or SslCancelListener.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.support.v7.app.AlertDialog;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LinkWebViewClient extends WebViewClient {

    final  LearningLinkActivity activity;

    LinkWebViewClient(LearningLinkActivity learningLinkActivity) {
       this.activity = learningLinkActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // The null and showing checks let this run for every finished page without failing after
        // the first dismissal.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
    }

    // Lets the user decide whether to continue despite the certificate error
    @Override
    public final void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("SSL Violation Error!,Do you want to proceed?");

        // The handler waits until one of the buttons calls proceed or cancel on it.
        builder.setPositiveButton("Continue",new  SslProceedListener(this,sslerrorhandler));
        builder.setNegativeButton("Cancel", new SslCancelListener(this,sslerrorhandler));
        builder.create().show();
    }

}
