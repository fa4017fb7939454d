/*
 * Handles the No button of the sibling delete dialog by closing the dialog, without deleting
 * anything or notifying any listener.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
    final SiblingDeleteClickListener parent;

    DeleteCancelListener(SiblingDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
