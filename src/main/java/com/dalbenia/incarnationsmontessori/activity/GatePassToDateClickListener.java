/*
 * Counterpart of the from-date listener: sets the activity's to-date flag, then opens the same
 * shared date picker with the flag already true.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

final class GatePassToDateClickListener implements View.OnClickListener {
   final RequestNewGatePassActivity activity;

   GatePassToDateClickListener(RequestNewGatePassActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.pickingToDate = true;
      this.activity.showDatePicker();
   }
}
