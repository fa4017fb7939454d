/*
 * Reads the store link that LoginActivity built from its package name in onCreate, reaching it
 * through the task's activity reference; the link is empty if that lookup failed.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * OK of the forced-upgrade dialog on the login screen: opens the store link and closes the screen.
 */
final class LoginUpgradeClickListener implements DialogInterface.OnClickListener {
    final LoginTask task;

    LoginUpgradeClickListener(LoginTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(task.activity.playStoreUrl));
        task.activity.startActivity(intent);
        task.activity.finish();
    }
}
