/*
 * WebViewClient for QuizActivity that keeps the default page-finished handling. Returning true
 * from shouldOverrideUrlLoading marks every URL as handled, so the WebView never navigates to it.
 */
package com.dm.eurekacontainerservice;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class QuizWebViewClient extends WebViewClient {

	final QuizActivity activity;

	QuizWebViewClient(QuizActivity activity) {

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
