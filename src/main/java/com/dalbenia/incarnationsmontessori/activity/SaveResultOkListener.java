/*
 * OK button handler for the save reply dialog. It reaches the activity through the task and
 * finishes it, whatever the reply said.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

final class SaveResultOkListener implements DialogInterface.OnClickListener {
    final SaveFormDataTask task;
    
    SaveResultOkListener(SaveFormDataTask task) {
        this.task = task;
    }

    @Override
    @SuppressLint("NewApi")
    public final void onClick(DialogInterface dialog, int which) {
        this.task.activity.finish();
    }
}
