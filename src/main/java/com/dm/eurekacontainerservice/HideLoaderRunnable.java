/*
 * Runnable that hides the given activity's button layout by setting it to GONE; post it to the UI
 * thread, since it changes a view.
 */
package com.dm.eurekacontainerservice;

import android.view.View;

final class HideLoaderRunnable implements Runnable {
	
	final NativeContentActivity activity;
	
	HideLoaderRunnable(NativeContentActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void run() {

		activity.buttonLayout.setVisibility(View.GONE);
	}
}
