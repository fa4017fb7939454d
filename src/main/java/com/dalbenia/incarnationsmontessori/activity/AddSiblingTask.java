package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.support.v7.app.x;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;

public final class AddSiblingTask extends AsyncTask {
   j result;
   final AddSiblingsActivity activity;

   public AddSiblingTask(AddSiblingsActivity activity) {
      this.activity = activity;
   }

   private String addSibling() {
      String response = null;

      try {
         int mainEnrollmentId = this.activity.prefs.getInt("MainStudentEnrollmentId", 0);
         this.result = SchoolWebService.addSiblingAccount(this.activity.getApplicationContext(), this.activity.userId, mainEnrollmentId, this.activity.orgId, this.activity.context.getPackageName());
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
            if(this.result.b("Add_Student_SiblingAccountResult") != null) {
               String message = this.result.b("Add_Student_SiblingAccountResult").toString();
               x dialogBuilder = new x(this.activity);
               dialogBuilder.b(message).a("OK", new ExitDialogListener(this)).a(false);
               dialogBuilder.b().show();
            } else {
               AppUtils.showNetworkErrorDialog(this.activity.currentActivity);
            }
         } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showNetworkErrorDialog(this.activity.currentActivity);
         }
      }

   }

   protected final void onPreExecute() {
      this.activity.loadingDialog.show();
   }
}
