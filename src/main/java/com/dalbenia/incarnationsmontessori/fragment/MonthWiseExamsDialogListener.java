/*
 * Dialog button handler for the month-wise exams analysis screen that cancels the dialog and then
 * finishes the host activity, closing that screen.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.DialogInterface;

final class MonthWiseExamsDialogListener implements DialogInterface.OnClickListener {

    final MonthWiseExamsAnalysisFragment fragment;

    MonthWiseExamsDialogListener(MonthWiseExamsAnalysisFragment monthWiseExamsAnalysisFragment) {
        fragment = monthWiseExamsAnalysisFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        fragment.activity.finish();
    }
}
