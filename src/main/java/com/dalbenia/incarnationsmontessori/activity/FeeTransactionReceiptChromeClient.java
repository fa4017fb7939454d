/*
 * Chrome client for the receipt WebView. Its onJsAlert override only hands JavaScript alerts to
 * the default WebChromeClient handling.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class FeeTransactionReceiptChromeClient extends WebChromeClient {

	final FeeTransactionReceiptActivity activity;

	FeeTransactionReceiptChromeClient(
			final FeeTransactionReceiptActivity mActivity) {

		this.activity = mActivity;
	}

	@Override
	public boolean onJsAlert(final WebView view, final String url,
			final String message, final JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}
}
