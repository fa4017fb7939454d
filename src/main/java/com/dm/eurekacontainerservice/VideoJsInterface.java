package com.dm.eurekacontainerservice;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

/**
 * Methods marked JavascriptInterface are callable from page script once this object is added to a
 * web view.
 */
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
		// 1 is Toast.LENGTH_LONG.
		Toast.makeText(this.context, toast, 1).show();
	}

	@JavascriptInterface
	public final void getText(String txt) {
	}

}
