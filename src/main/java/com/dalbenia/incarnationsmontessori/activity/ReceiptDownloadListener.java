/*
 * Handles downloads started in the receipt WebView by turning each %3A in the URL back into a
 * colon and loading the address that ReceiptJsBridge.getBase64StringFromBlobUrl returns for it.
 * For example, blob%3Axyz becomes blob:xyz.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.webkit.DownloadListener;

final class ReceiptDownloadListener implements DownloadListener {

	final FeeTransactionReceiptActivity activity;

	ReceiptDownloadListener(final FeeTransactionReceiptActivity mActivity) {

		this.activity = mActivity;
	}

	@Override
	public void onDownloadStart(final String url, final String userAgent,
			final String contentDisposition, final String mimetype,
			final long contentLength) {

		final String _url = url.replace("%3A", ":");

		this.activity.webView.loadUrl(ReceiptJsBridge.getBase64StringFromBlobUrl(_url));
	}
}
