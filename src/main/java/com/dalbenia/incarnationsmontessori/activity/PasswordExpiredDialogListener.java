/*
 * Handles OK on the password-expired dialog raised by OtpTextWatcher. It starts
 * ChangePasswordActivity, then finishes the login selection activity if its static reference is
 * set, and finishes the watcher's OTPActivity so Back does not return to the OTP screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class PasswordExpiredDialogListener implements DialogInterface.OnClickListener {
    PasswordExpiredDialogListener(OtpTextWatcher watcher) {
        this.watcher = watcher;
    }

    final OtpTextWatcher watcher;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(watcher.otpActivity.getApplicationContext(), ChangePasswordActivity.class);
        watcher.otpActivity.startActivity(intent);
        if(ParentDetailsSelectionForLoginActivity.activity!=null)
            ParentDetailsSelectionForLoginActivity.activity.finish();
        watcher.otpActivity.finish();
    }
}
