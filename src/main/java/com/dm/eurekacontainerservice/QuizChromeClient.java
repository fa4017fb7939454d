/*
 * WebChromeClient for QuizActivity that hides the web view and shows the not-found view whenever a
 * received page title contains "page not available". Nothing here switches them back, and progress
 * goes to the default handler.
 */
package com.dm.eurekacontainerservice;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class QuizChromeClient extends WebChromeClient {

	final QuizActivity activity;

	QuizChromeClient(QuizActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, final String title) {
		
		super.onReceivedTitle(view, title);
		
		if (title.contains("page not available")) {

			activity.webView.setVisibility(View.GONE);
			activity.pageNotFoundView.setVisibility(View.VISIBLE);
		}
	}
}
