package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;

/**
 * Dialog click listener that closes the dialog and finishes
 * {@link DetailDairyActivity}.
 */
final class DairyDialogClickListener implements DialogInterface.OnClickListener {
	final DetailDairyActivity activity;
	DairyDialogClickListener(DetailDairyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// The dialog is cancelled before the activity finishes, so it is not left attached to a
		// finished activity.
		dialog.cancel();
		activity.finish();
	}
}
