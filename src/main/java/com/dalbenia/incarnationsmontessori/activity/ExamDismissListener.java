/*
 * Dialog button handler for the online exam questions screen; a click only dismisses the dialog
 * that raised it.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;

final class ExamDismissListener implements DialogInterface.OnClickListener {

	final OnlineExamQuestionsActivity activity;

	ExamDismissListener(OnlineExamQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
