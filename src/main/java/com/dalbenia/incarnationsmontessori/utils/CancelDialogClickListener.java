/*
 * Cancels the dialog on any button click, whichever button was pressed.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
