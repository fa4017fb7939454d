/*
 * Dialog button handler for the online exam questions screen; a click only closes the dialog it
 * came from and leaves the activity open.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

final class ExamDialogDismissListener implements DialogInterface.OnClickListener {

	final OnlineExamQuestionsActivity activity;

	ExamDialogDismissListener(OnlineExamQuestionsActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
