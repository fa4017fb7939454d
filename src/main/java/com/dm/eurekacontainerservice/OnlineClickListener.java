/*
 * Passes every click straight to initViews on the ActivationActivityOnline it was created with.
 */
package com.dm.eurekacontainerservice;

import android.view.View;

final class OnlineClickListener implements View.OnClickListener {
	final ActivationActivityOnline activity;
	
	OnlineClickListener(ActivationActivityOnline activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.initViews();
	}
}
