/*
 * Closes VideoActivity's loading dialog when a page finishes loading, and stops the web view from
 * following navigations.
 */
package com.dm.eurekacontainerservice;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class VideoWebViewClient extends WebViewClient {

	final VideoActivity activity;

	VideoWebViewClient(VideoActivity videoActivity) {
		super();
		this.activity = videoActivity;
	}

	@Override
	@SuppressLint("JavascriptInterface")
	public final void onPageFinished(WebView webView, String url) {

		super.onPageFinished(webView, url);
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the web view that the host handled the URL; since nothing else
		// happens here, the navigation is dropped.
		return true;
	}

}
