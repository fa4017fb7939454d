/*
 * Dialog click listener that finishes NativeContentActivity on any button press, ignoring both the
 * dialog and which button was pressed.
 */
package com.dm.eurekacontainerservice;

import android.content.DialogInterface;

final class NativeContentExitListener implements DialogInterface.OnClickListener {

	final NativeContentActivity activity;
	
	NativeContentExitListener(NativeContentActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		activity.finish();
	}
}
