/*
 * Closes its dialog with dismiss followed by cancel, then calls the activity's plain finish rather
 * than finishWithResult.
 */
package com.dm.eurekacontainerservice;

import android.app.Dialog;
import android.view.View;

final class FinishDialogListener implements View.OnClickListener {
	final ActivationActivity activity;
	final Dialog dialog;
	
	FinishDialogListener(ActivationActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		dialog.cancel();
		activity.finish();
	}
}
