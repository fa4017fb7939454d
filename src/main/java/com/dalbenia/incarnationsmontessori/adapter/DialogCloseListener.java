/*
 * Dismisses the LearningContentAdapter's shared dialog when the close view is tapped, and does
 * nothing if that dialog is null or already hidden.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

/**
 * Dialog close listener
 */
final class DialogCloseListener implements View.OnClickListener {
    final LearningContentAdapter owner;

    DialogCloseListener(LearningContentAdapter ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public final void onClick(View view) {
        //Closes the dialog
        if (owner.dialog != null && owner.dialog.isShowing()) {
            //Dismiss the dialog
            owner.dialog.dismiss();
        }
    }
}
