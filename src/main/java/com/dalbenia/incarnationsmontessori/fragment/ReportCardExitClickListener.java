/*
 * Dialog button handler that cancels the dialog and then finishes the fragment's hosting activity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.DialogInterface;

final class ReportCardExitClickListener implements
		DialogInterface.OnClickListener {

	final EvaluationReportCardFragment fragment;

	ReportCardExitClickListener(final EvaluationReportCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		dialog.cancel();
		fragment.activity.finish();
	}
}
