/*
 * Registers a sibling account against the main student's enrollment by calling SchoolWebService
 * off the UI thread, then reports the outcome on it: onPreExecute shows the loading dialog,
 * doInBackground fills result, and onPostExecute dismisses the dialog and shows the server's
 * message or a network error dialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;

public final class AddSiblingTask extends AsyncTask {
   /**
    * Written by the background call and read in onPostExecute; it stays null when the call throws,
    * which leads to the network error dialog.
    */
   j result;
   final AddSiblingsActivity activity;

   public AddSiblingTask(AddSiblingsActivity activity) {
      this.activity = activity;
   }

   private String addSibling() {
      String response = null;

      try {
         // Falls back to 0 when no main enrollment id is stored in the activity's preferences.
         int mainEnrollmentId = this.activity.prefs.getInt("MainStudentEnrollmentId", 0);
         this.result = SchoolWebService.addSiblingAccount(this.activity.getApplicationContext(), this.activity.orgId, mainEnrollmentId, this.activity.siblingId, this.activity.context.getPackageName());
      } catch (Exception e) {
         e.printStackTrace();
      }

      return response;
   }

   protected final Object doInBackground(Object[] params) {
      return this.addSibling();
   }

   protected final void onPostExecute(Object unused) {
      if(this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
         this.activity.loadingDialog.dismiss();
      }

      if(this.result != null) {
         try {
            // Only a non-null Add_Student_SiblingAccountResult counts as a reply; its text goes
            // into a dialog that cannot be cancelled, so the user must press OK.
            if(this.result.b("Add_Student_SiblingAccountResult") != null) {
               String message = this.result.b("Add_Student_SiblingAccountResult").toString();
               AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
               dialogBuilder.setMessage(message).setPositiveButton("OK", new ExitDialogListener(this)).setCancelable(false);
               dialogBuilder.create().show();
            } else {
               AppUtils.showNetworkErrorDialog(this.activity.currentActivity);
            }
         } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showNetworkErrorDialog(this.activity.currentActivity);
         }
      } else {
         AppUtils.showNetworkErrorDialog(this.activity.currentActivity);
      }

   }

   /**
    * Calls show without a null check, so loadingDialog must exist before execute is called.
    */
   protected final void onPreExecute() {
      this.activity.loadingDialog.show();
   }
}
