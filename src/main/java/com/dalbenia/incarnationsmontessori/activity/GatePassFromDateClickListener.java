/*
 * Sets the activity's from-date flag and then opens its shared date picker, so the flag is already
 * true when the picker appears.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

final class GatePassFromDateClickListener implements View.OnClickListener {
   final RequestNewGatePassActivity activity;

   GatePassFromDateClickListener(RequestNewGatePassActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.pickingFromDate = true;
      this.activity.showDatePicker();
   }
}
