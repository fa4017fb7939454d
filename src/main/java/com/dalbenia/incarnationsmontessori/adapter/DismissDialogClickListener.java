package com.dalbenia.incarnationsmontessori.adapter;

import android.content.DialogInterface;

/**
 * Closes the dialog it is attached to; the held menu handler is not used.
 */
final class DismissDialogClickListener implements DialogInterface.OnClickListener {

	final AddressMenuItemClickListener dialogHolder;

	DismissDialogClickListener(AddressMenuItemClickListener dialog) {
		dialogHolder = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
