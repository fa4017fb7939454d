/*
 * Reaches the login screen through the task's activity reference. By the time it runs, LoginTask
 * has already saved the login and set the logged-in flag.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * OK of the expired-password dialog after login: opens the change-password screen and closes the
 * login screen.
 */
final class LoginPasswordExpiredListener implements DialogInterface.OnClickListener {
    final LoginTask task;

    LoginPasswordExpiredListener(LoginTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(task.activity.getApplicationContext(), ChangePasswordActivity.class);
        task.activity.startActivity(intent);
        // Finishing the login screen means Back from the change-password screen does not return to
        // it.
        task.activity.finish();
    }
}
