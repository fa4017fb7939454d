/*
 * Removes a linked sibling account in the background and reports the server's reply on the UI
 * thread. The sibling id comes from the constructor and the main enrollment id from preferences;
 * onPostExecute shows the reply in a dialog whose OK reloads the profiles, or a network error
 * dialog otherwise.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;

public final class RemoveSiblingTask extends AsyncTask {
   final ProfileActivity activity;
   /**
    * Left null when the call throws, which leads to the network error dialog.
    */
   j result;
   int siblingId;

   public RemoveSiblingTask(ProfileActivity activity, int siblingId) {
      this.activity = activity;
      this.siblingId = siblingId;
   }

   private String removeSibling() {
      String response = null;

      try {
         // Defaults to 0 when no main enrollment id is stored.
         int mainEnrollmentId = this.activity.preferences.getInt("MainStudentEnrollmentId", 0);
         this.result = SchoolWebService.removeSiblingAccount(this.activity.getApplicationContext(), mainEnrollmentId, this.siblingId);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return response;
   }

   protected final Object doInBackground(Object[] params) {
      return this.removeSibling();
   }

   protected final void onPostExecute(Object unused) {
      if(this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
         this.activity.loadingDialog.dismiss();
      }

      if(this.result != null) {
         try {
            if(this.result.b("Remove_Student_SiblingAccountResult") != null) {
               String message = this.result.b("Remove_Student_SiblingAccountResult").toString();
               AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
               dialogBuilder.setMessage(message).setPositiveButton("OK", new RemoveSiblingDialogClickListener(this)).setCancelable(false);
               dialogBuilder.create().show();
            } else {
               // Error dialogs go through the static ProfileActivity.currentActivity, while the
               // success dialog is built on this task's own activity.
               AppUtils.showNetworkErrorDialog(ProfileActivity.currentActivity);
            }
         } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showNetworkErrorDialog(ProfileActivity.currentActivity);
         }
      } else {
         AppUtils.showNetworkErrorDialog(ProfileActivity.currentActivity);
      }

   }

   /**
    * Shows the dialog without a null check, so loadingDialog must exist before execute is called.
    */
   protected final void onPreExecute() {
      this.activity.loadingDialog.show();
   }
}
