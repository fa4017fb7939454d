/*
 * Dismisses its dialog and then makes the activity run checkActivationStatus again, so closing
 * this dialog always leads to a fresh status check.
 */
package com.dm.eurekacontainerservice;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	final ActivationActivity activity;
	final Dialog dialog;
	
	DialogDismissListener(ActivationActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		activity.checkActivationStatus();
	}
}
