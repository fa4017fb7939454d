/*
 * Dialog click listener that cancels the dialog and then finishes the fragment's hosting activity,
 * whatever the which value is.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.DialogInterface;

final class SubjectResultDialogFinishListener implements DialogInterface.OnClickListener {
	private final SubjectResultFragment fragment;
	SubjectResultDialogFinishListener(SubjectResultFragment parent) {
		this.fragment = parent;
	}
	@Override
	public void onClick(DialogInterface dialog,int which) {
		dialog.cancel();
		this.fragment.activity.finish();
	}
}
