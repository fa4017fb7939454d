/*
 * Holds methods marked @JavascriptInterface so page scripts can call them once the object is added
 * to a web view; showToast shows the given text as a long toast.
 */
package com.dm.eurekacontainerservice;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public final class VideoJsInterface {
	final VideoActivity activity;
	
	Context context;

	VideoJsInterface(VideoActivity videoActivity, Context context) {
		super();
		this.activity = videoActivity;
		this.context = context;
	}

	@JavascriptInterface
	public final void showToast(String toast) {
		Toast.makeText(this.context, toast, Toast.LENGTH_LONG).show();
	}

	@JavascriptInterface
	public final void getText(String txt) {
	}

}
