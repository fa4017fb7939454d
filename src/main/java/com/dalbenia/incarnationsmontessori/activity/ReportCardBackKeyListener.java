/*
 * Routes a key press to the report card WebView's history.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.KeyEvent;
import android.view.View;

final class ReportCardBackKeyListener implements View.OnKeyListener {
   final ReportCardActivity activity;

   ReportCardBackKeyListener(ReportCardActivity activity) {
      this.activity = activity;
   }

   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      // Key code 4 is consumed only while history exists; down and up both return true but only
      // down navigates, so one press goes back one page.
      if(keyCode == 4 && this.activity.webView.canGoBack()) {
         if(event.getAction() == KeyEvent.ACTION_DOWN) {
            this.activity.webView.goBack();
         }
         return true;
      } else {
         return false;
      }
   }
}
