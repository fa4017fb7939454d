/*
 * Button handler that cancels the dialog and then finishes the report card fragment's activity, so
 * pressing it leaves the screen.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.DialogInterface;

final class ReportCardExitListener implements DialogInterface.OnClickListener {
    final ReportCardFragment fragment;

    ReportCardExitListener(ReportCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
        fragment.activity.finish();
    }
}
