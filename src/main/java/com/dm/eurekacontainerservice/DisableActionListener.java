/*
 * Marks the upgrade as accepted on the activity and disables the activate button so it cannot be
 * pressed again. The dialog is dismissed last.
 */
package com.dm.eurekacontainerservice;

import android.app.Dialog;
import android.view.View;

final class DisableActionListener implements View.OnClickListener {
	final ActivationActivity activity;
	final Dialog dialog;
	
	DisableActionListener(ActivationActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		ActivationActivity.markUpgradeAccepted(activity);
		activity.activateButton.setEnabled(false);
		dialog.dismiss();
	}
}
