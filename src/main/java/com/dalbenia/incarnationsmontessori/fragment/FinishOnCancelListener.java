/*
 * Dialog button handler that cancels the dialog and then finishes the discipline fragment's host
 * activity, closing the screen.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnClickListener {
    final DisciplineFragment fragment;

    FinishOnCancelListener(DisciplineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        fragment.activity.finish();
    }
}
