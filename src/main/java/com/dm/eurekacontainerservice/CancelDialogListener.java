/*
 * Closes the dialog it was built with by calling dismiss and then cancel, and leaves the activity
 * running.
 */
package com.dm.eurekacontainerservice;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
	final ActivationActivity activity;
	final Dialog dialog;
	
	CancelDialogListener(ActivationActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		dialog.cancel();
	}
}
