package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;

/**
 * OnClick Listener for AlertDialog button which stores the selected sort mode and updates the ListView
 *
 *
 */
final class FilePickerDialogListener implements DialogInterface.OnClickListener {
    final FilePickerActivity activity;

    /**
     * Constructor
     *
     * @param filePickerActivity
     */
    FilePickerDialogListener(FilePickerActivity filePickerActivity) {
        this.activity = filePickerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reads the checked row of the dialog's single-choice list, so sortMode is that position.
        this.activity.sortMode = ((android.support.v7.app.AlertDialog) dialog).getListView().getCheckedItemPosition();
        // The list is sorted and refreshed before the dialog closes so the new order is visible at
        // once.
        FilePickerActivity.sortFiles(this.activity);
        dialog.dismiss();
    }
}
