/*
 * Closes its dialog. When index is zero or more, it then either reopens the renewal dialog with
 * the stored licence ID, MAC ID and mode or finishes with a result, chosen by the activity's
 * needsRefresh flag.
 */
package com.dm.eurekacontainerservice;

import android.app.Dialog;
import android.view.View;

final class ActivationRetryListener2 implements View.OnClickListener {
	final ActivationActivity activity;
	final Dialog dialog;
	final int index;
			
	final String text;
	final String licenceId;
	final String macId;
	final int mode;
	
	ActivationRetryListener2(ActivationActivity activity, Dialog dialog,
			int index, String text, String licenceId, String macId, int mode) {
		this.activity = activity;
		this.dialog = dialog;
		this.index = index;
		
		this.text = text;
		this.licenceId = licenceId;
		this.macId = macId;
		this.mode = mode;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		// A negative index only dismisses the dialog and leaves the activity as it is.
		if(index >= 0) {
			if (activity.needsRefresh) {
				activity.showRenewDialog(licenceId, macId, mode, false);
			} else {
				activity.finishWithResult();
			}
		}
	}
}
