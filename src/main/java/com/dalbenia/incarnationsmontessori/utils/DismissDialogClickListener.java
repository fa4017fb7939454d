/*
 * Dismisses the given dialog and then finishes the given activity, so one click both closes the
 * dialog and leaves the screen.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {

	final Dialog dialog;

	final Activity activity;

	DismissDialogClickListener(final Dialog dialog, final Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		dialog.dismiss();
		activity.finish();
	}

}
