/*
 * Dialog button handler that cancels the dialog and then finishes DisciplineDetailActivity, so
 * closing the message also leaves that screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;

final class CancelAndFinishListener implements android.content.DialogInterface.OnClickListener {

    final DisciplineDetailActivity activity;

    CancelAndFinishListener(DisciplineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        dialog.cancel();
        this.activity.finish();
    }
}
