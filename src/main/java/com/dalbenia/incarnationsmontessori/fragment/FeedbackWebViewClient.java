/*
 * Web view client for the feedback page that closes the fragment's progress dialog when a page
 * finishes loading.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FeedbackWebViewClient extends WebViewClient {

	final FeedbackFormsFragment fragment;

	FeedbackWebViewClient(FeedbackFormsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// The dialog may be null, and dismissing only when showing skips redundant calls on later
		// page loads.
		if(fragment.progressDialog != null){
			if (fragment.progressDialog.isShowing()) {
				fragment.progressDialog.dismiss();
			}
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

	}
}
