/*
 * Closes its dialog with dismiss and cancel, then ends the activity. A non-negative index goes
 * through finishWithResult, while a negative index calls plain finish.
 */
package com.dm.eurekacontainerservice;

import android.app.Dialog;
import android.view.View;

final class ExitDialogListener implements View.OnClickListener {
	final ActivationActivity activity;
	final Dialog dialog;
	final int index;
	
	ExitDialogListener(ActivationActivity activity, Dialog dialog, int index) {
		this.activity = activity;
		this.dialog = dialog;
		this.index = index;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		dialog.cancel();
		if(index >= 0) {
			activity.finishWithResult();
		} else {
			activity.finish();
		}
	}
}
