/*
 * Dialog button handler for the gallery screen that closes the dialog and then finishes the host
 * activity, so the user leaves that screen.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.DialogInterface;

final class CancelAndFinishDialogListener implements DialogInterface.OnClickListener {

    final NewGalleryFragment fragment;

    CancelAndFinishDialogListener(NewGalleryFragment newGalleryFragment) {
        fragment = newGalleryFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        fragment.activity.finish();
    }
}
