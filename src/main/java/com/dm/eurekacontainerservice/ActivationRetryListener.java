package com.dm.eurekacontainerservice;

import android.app.Dialog;
import android.view.View;

final class ActivationRetryListener implements View.OnClickListener
{
	final ActivationActivity activity;
	final Dialog dialog;
	final String licenseKey;
	final int count;
	final boolean flag;

	ActivationRetryListener(ActivationActivity activity, Dialog dialog, String licenseKey, int count, boolean flag)
	{
		super();
		this.activity = activity;
		this.dialog = dialog;
		this.licenseKey = licenseKey;
		this.count = count;
		this.flag = flag;
	}

	@Override
	public final void onClick(View view)
	{
		dialog.dismiss();
		// Asks the licence server to renew the key, passing the count as a string.
		ActivationActivity.requestRenewal(activity, licenseKey, "" + count, flag);
	}
}
