/*
 * Handles OK on the submit result dialog by replacing the concern requests screen with a fresh one
 * and closing the details screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;

final class ConcernSubmitDialogListener
		implements
			android.content.DialogInterface.OnClickListener {

	final ConcernSubmitTask task;

	ConcernSubmitDialogListener(ConcernSubmitTask concernSubmitTask) {
		task = concernSubmitTask;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any existing list screen is finished first so the new one, which reloads its statuses,
		// isn't stacked over an old copy.
		if (ParentConcernRequestsActivity.instance != null)
			ParentConcernRequestsActivity.instance.finish();

		Intent intent = new Intent(task.activity.getApplicationContext(),
				ParentConcernRequestsActivity.class);
		task.activity.startActivity(intent);

		task.activity.finish();
	}
}
