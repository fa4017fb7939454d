/*
 * Object handed to page JavaScript for KeyTermActivity; only its @JavascriptInterface methods can
 * be called from script, and showToast shows the given text as a long toast through the stored
 * context.
 */
package com.dm.eurekacontainerservice;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public final class KeyTermScriptBridge {

	Context context;
	final KeyTermActivity activity;

	KeyTermScriptBridge(KeyTermActivity activity, Context context) {
		
		this.activity = activity;
		this.context = context;
	}

	@JavascriptInterface
	public void showToast(String toast) {

		Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
	}

	@JavascriptInterface
	public void getText(String toast)	{
		
	}
}
