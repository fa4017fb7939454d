/*
 * Requests a parent login OTP from SchoolWebService in the background and, when the reply carries
 * one, opens OTPActivity with it. The constructor captures the contact details, doInBackground
 * stores the reply in result, and onPostExecute dismisses the loader and either launches the next
 * screen or shows a network error dialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;

public final class ParentLoginOtpTask extends AsyncTask {
   j result;
   final ParentDetailsSelectionForLoginActivity activity;
   String emailId;
   String mobileNo;

   public ParentLoginOtpTask(ParentDetailsSelectionForLoginActivity activity, String mobileNo, String emailId) {
      this.activity = activity;
      this.mobileNo = mobileNo;
      this.emailId = emailId;
   }

   private String sendOtp() {
      String response = null;

      try {
         // Identity values are read from the activity's fields when the background call runs, not
         // when the task was built.
         this.result = SchoolWebService.sendParentLoginOtp(this.activity.getApplicationContext(), this.activity.userId, this.emailId, this.mobileNo, this.activity.orgId, this.activity.studentEnrollmentId);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return response;
   }

   protected final Object doInBackground(Object[] params) {
      return this.sendOtp();
   }

   protected final void onPostExecute(Object unused) {
      if(this.activity.loader != null && this.activity.loader.isShowing()) {
         this.activity.loader.dismiss();
      }

      if(this.result != null) {
         try {
            // A reply without Send_OTP_ParentLoginResult, or one that throws while being read,
            // only dismisses the loader; no dialog or screen follows.
            if(this.result.b("Send_OTP_ParentLoginResult") != null) {
               // The returned text is passed to OTPActivity as the OTP extra, together with the
               // contact, identity and masked values.
               String otp = this.result.b("Send_OTP_ParentLoginResult").toString();
               Intent intent = new Intent(this.activity, OTPActivity.class);
               intent.putExtra("MobileNo", this.mobileNo);
               intent.putExtra("EmailId", this.emailId);
               intent.putExtra("OTP", otp);
               intent.putExtra("UserId", this.activity.userId);
               intent.putExtra("StudentEnrollmentId", this.activity.studentEnrollmentId);
               intent.putExtra("IsChangePassword", this.activity.isChangePassword);
               intent.putExtra("MaskEmail", this.activity.maskEmail);
               intent.putExtra("MaskMobile", this.activity.maskMobile);
               this.activity.startActivity(intent);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         AppUtils.showNetworkErrorDialog(this.activity);
      }

   }

   protected final void onPreExecute() {
      this.activity.loader.show();
   }
}
