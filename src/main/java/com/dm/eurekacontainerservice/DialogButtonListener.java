/*
 * Click handler for a dialog button. It dismisses the dialog, then ends ActivationActivity with
 * finish when built with which -1, -2 or -3, and with finishWithResult for any other value.
 */
package com.dm.eurekacontainerservice;

import android.app.Dialog;
import android.view.View;

final class DialogButtonListener implements View.OnClickListener
{
	final ActivationActivity activity;
	final Dialog dialog;
	final int which;

	DialogButtonListener(ActivationActivity activity, Dialog dialog, int which)
	{
		super();
		this.activity = activity;
		this.dialog = dialog;
		this.which = which;
	}

	@Override
	public final void onClick(View view)
	{
		dialog.dismiss();
		if ((which == -1) || (which == -2) || (which == -3))
			activity.finish();
		else
		{
			activity.finishWithResult();
		}
	}
}
