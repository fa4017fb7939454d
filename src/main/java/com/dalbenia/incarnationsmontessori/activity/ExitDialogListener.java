package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;

/**
 * OK of the add-sibling result dialog: closes the dialog and the screen, so the child list that
 * opened it reloads on resume.
 */
final class ExitDialogListener implements DialogInterface.OnClickListener {
    final AddSiblingTask task;

    ExitDialogListener(AddSiblingTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        task.activity.finish();
    }
}
