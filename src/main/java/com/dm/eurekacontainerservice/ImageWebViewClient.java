/*
 * WebViewClient for ImageActivity that dismisses the activity's progress dialog once a page
 * finishes loading, if it is showing. Returning true from shouldOverrideUrlLoading tells the
 * WebView the URL was handled, so links never navigate away.
 */
package com.dm.eurekacontainerservice;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ImageWebViewClient extends WebViewClient {

	final ImageActivity activity;

	ImageWebViewClient(ImageActivity activity) {

		this.activity = activity;
	}

	@SuppressLint("JavascriptInterface")
	@Override
	public void onPageFinished(WebView view, String url) {

		super.onPageFinished(view, url);

		if (activity.progressDialog.isShowing()) {
		
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		return true;
	}
}
