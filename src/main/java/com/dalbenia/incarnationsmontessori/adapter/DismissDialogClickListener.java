package com.dalbenia.incarnationsmontessori.adapter;

import android.content.DialogInterface;

/**
 * Closes the dialog it is attached to; the held LearningDialog is not used.
 */
final class DismissDialogClickListener implements DialogInterface.OnClickListener {

	final LearningDialog dialogHolder;

	DismissDialogClickListener(LearningDialog dialog) {
		dialogHolder = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
