/*
 * Closes the profile screen from the close-app dialog: the dialog is dismissed first when it
 * exists and is showing, then the activity finishes.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

final class ProfileCloseClickListener implements View.OnClickListener {
   final ProfileActivity activity;

   ProfileCloseClickListener(ProfileActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      if(this.activity.closeAppDialog != null && this.activity.closeAppDialog.isShowing()) {
         this.activity.closeAppDialog.dismiss();
      }

      this.activity.finish();
   }
}
