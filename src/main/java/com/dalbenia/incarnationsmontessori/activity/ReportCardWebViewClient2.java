/*
 * Closes the report card's progress dialog once a page finishes loading, and skips it when it was
 * never created or is already hidden; page starts keep the default behaviour.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ReportCardWebViewClient2 extends WebViewClient {
   final ReportCardActivity activity;

   ReportCardWebViewClient2(ReportCardActivity activity) {
      this.activity = activity;
   }

   public final void onPageFinished(WebView view, String url) {
      if(this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
         this.activity.progressDialog.dismiss();
      }

   }

   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
   }
}
