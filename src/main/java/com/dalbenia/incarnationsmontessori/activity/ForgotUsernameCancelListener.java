/*
 * Dialog button handler that cancels the dialog and then finishes ForgotUsernameActivity, so
 * pressing the button closes the whole screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;

final class ForgotUsernameCancelListener implements DialogInterface.OnClickListener {
    final ForgotUsernameActivity activity;
    
    ForgotUsernameCancelListener(ForgotUsernameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.activity.finish();
    }
}
