/*
 * Dismisses its dialog first, then passes the stored licence ID and text to
 * ActivationActivity.requestRenewal, with the last argument always set to false.
 */
package com.dm.eurekacontainerservice;

import android.app.Dialog;
import android.view.View;

final class ConfirmActionListener implements View.OnClickListener {
	final ActivationActivity activity;
	final Dialog dialog;
	
	final String licenceId;
	final String text;		
	
	ConfirmActionListener(ActivationActivity activity, Dialog dialog, String licenceId, String text) {
		this.activity = activity;
		this.dialog = dialog;
		this.licenceId = licenceId;
		this.text = text;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		ActivationActivity.requestRenewal(activity, licenceId, text, false);
	}
}
