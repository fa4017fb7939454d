/*
 * Continue button listener for the certificate-error dialog of LinkWebViewClient; clicking it
 * calls proceed on the stored SslErrorHandler, so the WebView loads the page despite the error.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslProceedListener implements DialogInterface.OnClickListener{

    final LinkWebViewClient client;
    final SslErrorHandler handler;
    SslProceedListener(LinkWebViewClient linkWebViewClient, SslErrorHandler sslerrorhandler) {
        this.client = linkWebViewClient;
        this.handler = sslerrorhandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.handler.proceed();
    }
}
