/*
 * Starts the gallery picker. The result carries the activity's imageRequestCode, which
 * onActivityResult must match to accept the picked photo.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the gallery to pick a new photo for the edit form; the pick comes back to
 * onActivityResult under the activity's imageRequestCode.
 */
final class ProfileImageClickListener implements View.OnClickListener {

    final EditProfileDetailsActivity activity;

    ProfileImageClickListener(EditProfileDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The request code is read on each click, so it has to be set before the photo is tapped.
        this.activity.startActivityForResult(pickIntent, this.activity.imageRequestCode);
    }
}
