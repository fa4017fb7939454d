/*
 * Dismisses and cancels its dialog, then finishes the online activation activity.
 * OnlineRootCheckTask attaches it to the OK button of its rooted-device alert.
 */
package com.dm.eurekacontainerservice;

import android.app.Dialog;
import android.view.View;

final class OnlineExitListener implements View.OnClickListener {
	final ActivationActivityOnline activity;
	final Dialog dialog;
	
	OnlineExitListener(ActivationActivityOnline activity, Dialog dialog) {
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
