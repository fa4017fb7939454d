/*
 * Handles the other button of the close-app dialog by only dismissing it, leaving the profile
 * screen open; a null or hidden dialog is ignored.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

final class ProfileDismissClickListener implements View.OnClickListener {
   final ProfileActivity activity;

   ProfileDismissClickListener(ProfileActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      if(this.activity.closeAppDialog != null && this.activity.closeAppDialog.isShowing()) {
         this.activity.closeAppDialog.dismiss();
      }

   }
}
