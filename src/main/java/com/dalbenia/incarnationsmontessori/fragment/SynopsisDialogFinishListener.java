/*
 * Dialog click listener that cancels the dialog and finishes SynopsisFragment's activity for any
 * button.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.DialogInterface;

final class SynopsisDialogFinishListener implements DialogInterface.OnClickListener {
	private final SynopsisFragment fragment;
	SynopsisDialogFinishListener(SynopsisFragment parent) {
		this.fragment = parent;
	}
	@Override
	public void onClick(DialogInterface dialog,int which) {
		dialog.cancel();
		fragment.activity.finish();
	}
}
