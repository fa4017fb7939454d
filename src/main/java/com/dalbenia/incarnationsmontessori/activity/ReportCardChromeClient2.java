/*
 * Supplies the report card WebView's chrome client; JavaScript alerts pass straight to the default
 * WebChromeClient handling, and the activity reference is not read here.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ReportCardChromeClient2 extends WebChromeClient {
   final ReportCardActivity activity;

   ReportCardChromeClient2(ReportCardActivity activity) {
      this.activity = activity;
   }

   public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      return super.onJsAlert(view, url, message, result);
   }
}
