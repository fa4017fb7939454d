/*
 * Runnable that sets the activity's button layout to GONE, the same effect as HideLoaderRunnable;
 * post it to the UI thread, since it changes a view.
 */
package com.dm.eurekacontainerservice;

import android.view.View;

final class HideProgressRunnable implements Runnable {
	
	final NativeContentActivity activity;

	HideProgressRunnable(NativeContentActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void run() {
		
		activity.buttonLayout.setVisibility(View.GONE);
	}
}
