/*
 * Dialog button handler that cancels the dialog and then finishes the activity hosting the
 * assignments fragment.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.DialogInterface;

final class CancelAndFinishListener implements DialogInterface.OnClickListener {
    final AssignmentsFragment fragment;

    CancelAndFinishListener(AssignmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        fragment.activity.finish();
    }
}
