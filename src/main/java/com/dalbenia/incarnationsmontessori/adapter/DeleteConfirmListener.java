/*
 * Handles the Yes button of the sibling delete dialog: it closes the dialog, then passes the
 * sibling's numeric student id to the sibling adapter's CountListener.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.DialogInterface;

import com.dalbenia.incarnationsmontessori.model.AccountInfo;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final SiblingDeleteClickListener parent;
    final AccountInfo listModel;

    DeleteConfirmListener(SiblingDeleteClickListener parent, AccountInfo accountInfo) {
        this.parent = parent;
        this.listModel = accountInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // parseInt throws NumberFormatException when studentId is not a plain integer such as
        // "12".
        this.parent.adapter.listener.onCountChanged(Integer.parseInt(this.listModel.studentId));
    }
}
