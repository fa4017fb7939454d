/*
 * Closes the dialog that TermClickListener shows for a term whose report card is not yet
 * available, when its OK button is pressed.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final TermClickListener parent;

	DismissDialogListener(TermClickListener parent) {
		this.parent = parent;
	}

	@Override
	@SuppressLint("NewApi")
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
