/*
 * Dialog button listener that only closes the dialog it belongs to; EmailReceiptTask attaches it
 * to the OK button of its reply dialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final EmailReceiptTask task;
	DismissDialogListener(final EmailReceiptTask mTask){
		
		this.task = mTask;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(final DialogInterface dialog, final int which) {

		dialog.dismiss();					
	}
}
