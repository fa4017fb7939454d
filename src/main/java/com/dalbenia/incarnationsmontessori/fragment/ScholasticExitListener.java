/*
 * Button handler that cancels the dialog and then finishes the scholastic fragment's activity,
 * leaving that screen.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.DialogInterface;

final class ScholasticExitListener implements DialogInterface.OnClickListener {
	final ScholasticFragment fragment;

	ScholasticExitListener(ScholasticFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		fragment.activity.finish();
	}
}
