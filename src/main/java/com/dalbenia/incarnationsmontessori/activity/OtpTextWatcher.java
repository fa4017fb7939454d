/*
 * Watches OTPActivity's code field and, at six characters, compares the input with the expected
 * code. A match stores the logged-in flag in private preferences. It then either shows a
 * non-cancelable password-expired dialog, handled by PasswordExpiredDialogListener, or opens
 * ProfileActivity with the user and enrollment ids and finishes the login selection activity and
 * OTPActivity. A mismatch shows an alert and leaves the field open for another attempt.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

final class OtpTextWatcher implements TextWatcher {
    OtpTextWatcher(OTPActivity activity, String otp, int status, int userId, int enrollmentId) {
        this.otpActivity = activity;
        this.expectedOtp = otp;
        this.loginStatus = status;
        this.userId = userId;
        this.enrollmentId = enrollmentId;
    }

    final OTPActivity otpActivity;
    final String expectedOtp;
    /**
     * The value 1 selects the password-expired route; every other value goes to the profile
     * screen.
     */
    final int loginStatus;
    final int userId;
    final int enrollmentId;
    
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        // Runs on every edit but acts only at exactly six characters, so shorter input is ignored
        // and a seventh character skips the check; the comparison ignores letter case.
        if (s != null && s.length() == 6) {
            if (expectedOtp.equalsIgnoreCase(s.toString())) {
                SharedPreferences.Editor editor = otpActivity.getSharedPreferences("", otpActivity.MODE_PRIVATE).edit();
                editor.putBoolean("isloggedin", true);
                // commit writes synchronously, so the flag is stored before the next screen
                // starts.
                editor.commit();
                if(loginStatus==1){ // password expired
                    final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(otpActivity);

                    dialogBuilder.setMessage("Your password has expired. Please set a new password.").setPositiveButton("OK", new PasswordExpiredDialogListener(this));
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.create().show();
                    // Returning leaves OTPActivity open behind the dialog; the dialog's button
                    // finishes it.
                    return;
                } else {
                    Intent intent = new Intent(otpActivity, ProfileActivity.class);
                    intent.putExtra("UserId", userId);
                    intent.putExtra("StudentEnrollmentId", enrollmentId);
                    otpActivity.startActivity(intent);
                    if(ParentDetailsSelectionForLoginActivity.activity!=null)
                        ParentDetailsSelectionForLoginActivity.activity.finish();
                    otpActivity.finish();
                }


            } else {
                AppUtils.showAlertDialog(otpActivity.activity, "Please enter valid OTP");
            }
        }
    }
}
