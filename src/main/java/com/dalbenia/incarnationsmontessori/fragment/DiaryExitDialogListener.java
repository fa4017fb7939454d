/*
 * Dialog button handler for ClassDiaryFragment that cancels the dialog and then finishes the
 * fragment's host activity, closing the diary screen on any click.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.DialogInterface;

final class DiaryExitDialogListener implements DialogInterface.OnClickListener {
    final ClassDiaryFragment fragment;

    DiaryExitDialogListener(ClassDiaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        fragment.hostActivity.finish();
    }
}
