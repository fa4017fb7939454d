/*
 * Opens the store link in a viewer when OK is pressed on the add-account upgrade dialog, then
 * closes the add-account screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * OK of the forced-upgrade dialog on the add-account screen: opens the store link and closes the
 * screen.
 */
final class OpenTermsLinkListener implements DialogInterface.OnClickListener {
    final AddAccountLoginTask task;

    OpenTermsLinkListener(AddAccountLoginTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The link comes from the activity's storeLink; it must be set before this dialog can be
        // answered.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(task.activity.storeLink));
        task.activity.startActivity(intent);
        // Finishing after starting the viewer means that returning from the store does not land on
        // the outdated screen.
        task.activity.finish();
    }
}
