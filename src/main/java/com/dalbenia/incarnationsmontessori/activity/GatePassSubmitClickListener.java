/*
 * Forwards a submit-button click straight to the activity's submitIfConnected; the listener holds
 * no state of its own.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

final class GatePassSubmitClickListener implements View.OnClickListener {
   final RequestNewGatePassActivity activity;

   GatePassSubmitClickListener(RequestNewGatePassActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.submitIfConnected();
   }
}
