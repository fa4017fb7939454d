/*
 * Handles OK on the removal result dialog: it closes the dialog and then reloads the profiles
 * through the activity owned by the task.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;

final class RemoveSiblingDialogClickListener implements android.content.DialogInterface.OnClickListener {
   private final RemoveSiblingTask task;

   RemoveSiblingDialogClickListener(RemoveSiblingTask task) {
      this.task = task;
   }

   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.task.activity.fetchProfiles();
   }
}
