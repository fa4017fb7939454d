/*
 * Exposes GetContentPath to page JavaScript. When the reported login status contains "409", it
 * shows NativeContentActivity's already-logged-in dialog; any other status, and the message
 * argument, are ignored.
 */
package com.dm.eurekacontainerservice;

import android.content.Context;
import android.webkit.JavascriptInterface;

public final class NativeContentScriptBridge {
	
	Context context;
	final NativeContentActivity activity;
	
	NativeContentScriptBridge(NativeContentActivity activity, Context context) {
		
		this.activity = activity;
		this.context = context;
	}
	
	@JavascriptInterface
	public void GetContentPath(String loginStatus, String message) {

		if (loginStatus.contains("409")) {
			
			NativeContentActivity.showAlreadyLoggedInDialog(activity);
		}
	}
}
