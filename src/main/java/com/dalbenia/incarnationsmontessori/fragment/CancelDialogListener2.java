/*
 * Dialog button handler for the gallery screen that only cancels the dialog and leaves the host
 * activity open, unlike CancelAndFinishDialogListener.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.DialogInterface;

final class CancelDialogListener2 implements DialogInterface.OnClickListener {

    final NewGalleryFragment fragment;

    CancelDialogListener2(NewGalleryFragment newGalleryFragment) {
        fragment = newGalleryFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
