/*
 * WebViewClient for KeyTermActivity that keeps the default page-finished handling and blocks
 * navigation. Returning true from shouldOverrideUrlLoading tells the WebView the URL was handled,
 * so it never loads it.
 */
package com.dm.eurekacontainerservice;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class KeyTermWebViewClient extends WebViewClient {

	final KeyTermActivity activity;

	KeyTermWebViewClient(KeyTermActivity activity) {

		this.activity = activity;
	}

	@SuppressLint("JavascriptInterface")
	@Override
	public void onPageFinished(WebView view, String url) {

		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		return true;
	}
}
