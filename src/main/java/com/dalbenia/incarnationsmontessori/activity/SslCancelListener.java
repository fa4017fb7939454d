/*
 * Cancel button listener for the certificate-error dialog of LinkWebViewClient; clicking it calls
 * cancel on the stored SslErrorHandler, so the page with the error does not load.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslCancelListener implements DialogInterface.OnClickListener{

    final LinkWebViewClient client;
    final SslErrorHandler handler;

    SslCancelListener(LinkWebViewClient linkWebViewClient, SslErrorHandler sslerrorhandler) {
        this.client = linkWebViewClient;
        this.handler = sslerrorhandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.handler.cancel();
    }
}
