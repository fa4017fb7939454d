/*
 * Turns a download request from the report card page into an in-page view: the download button is
 * revealed, the file URL is rewritten by AppJsInterface.toViewerUrl and loaded in the same
 * WebView, and the progress dialog is closed.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;
import android.webkit.DownloadListener;

final class ReportCardDownloadListener implements DownloadListener {
   final ReportCardActivity activity;

   ReportCardDownloadListener(ReportCardActivity activity) {
      this.activity = activity;
   }

   public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
      this.activity.downloadButton.setVisibility(View.VISIBLE);
      String viewerUrl = AppJsInterface.toViewerUrl(url);
      this.activity.webView.loadUrl(viewerUrl);
      if(this.activity.progressDialog.isShowing()) {
         this.activity.progressDialog.dismiss();
      }

   }
}
