/*
 * Dialog button handler for the month and subject-wise exams screen that cancels the dialog and
 * then finishes the host activity, closing the screen.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.DialogInterface;

final class SubjectDialogCancelListener implements DialogInterface.OnClickListener {

    final MonthSubjectWiseExamsAnalysisFragment fragment;

    SubjectDialogCancelListener(MonthSubjectWiseExamsAnalysisFragment monthSubjectWiseExamsAnalysisFragment) {
        fragment = monthSubjectWiseExamsAnalysisFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        fragment.activity.finish();
    }
}
