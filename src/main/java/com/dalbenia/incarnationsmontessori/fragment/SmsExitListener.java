/*
 * Button handler that cancels the dialog and then finishes the SMS fragment's activity, leaving
 * that screen.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.DialogInterface;

final class SmsExitListener implements DialogInterface.OnClickListener {
	final SMSMessagesFragment fragment;

	SmsExitListener(SMSMessagesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		fragment.activity.finish();
	}
}
