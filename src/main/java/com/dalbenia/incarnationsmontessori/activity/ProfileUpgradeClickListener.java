/*
 * When OK is pressed on the child-list upgrade dialog, opens playStoreUrl in a viewer and finishes
 * the list so the outdated screen cannot be used again.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * OK of the forced-upgrade dialog on the child list: opens the store link and closes the list.
 */
final class ProfileUpgradeClickListener implements DialogInterface.OnClickListener {
    final LoadProfilesTask task;

    ProfileUpgradeClickListener(LoadProfilesTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // playStoreUrl must already be loaded on LoadProfilesTask's activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(task.activity.playStoreUrl));
        task.activity.startActivity(intent);
        task.activity.finish();
    }
}
