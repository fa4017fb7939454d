/*
 * Dialog listener for the password-changed message that dismisses the dialog and then lets the
 * change-password activity finish.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;

/**
 * OK of the password-changed message: closes the change-password screen.
 */
final class PasswordChangedClickListener implements DialogInterface.OnClickListener {
    final ChangePasswordTask task;

    PasswordChangedClickListener(ChangePasswordTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The activity is reached through the task, which must still hold it when OK is pressed.
        task.activity.finishChange();
    }
}
