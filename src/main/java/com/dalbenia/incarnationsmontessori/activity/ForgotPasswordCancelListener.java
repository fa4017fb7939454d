/*
 * Dialog button handler that cancels the dialog and then finishes ForgotPasswordActivity, so
 * pressing the button closes the whole screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;

final class ForgotPasswordCancelListener implements DialogInterface.OnClickListener {
    final ForgotPasswordActivity activity;
    
    ForgotPasswordCancelListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.activity.finish();
    }
}
