/*
 * Closes the edit-profile screen held by the update task once the user confirms the server's reply
 * dialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

final class FinishActivityClickListener
        implements android.content.DialogInterface.OnClickListener {
    final UpdateStudentDataTask task;

    FinishActivityClickListener(UpdateStudentDataTask updatestudentdatatask) {
        super();
        task = updatestudentdatatask;
    }

    @SuppressLint("NewApi")
	public final void onClick(DialogInterface dialoginterface, int i) {
        // Goes through task.activity because the listener holds only the task.
        task.activity.finish();
    }
}
