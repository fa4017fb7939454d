/*
 * Page client for the receipt WebView. When a page finishes loading, it closes the activity's
 * progress dialog and shows the e-mail and download buttons. Links to addresses that the
 * activity's isReceiptUrl accepts stay in the WebView; any other link is handed to another app.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

final class FeeTransactionReceiptWebViewClient extends WebViewClient {

	final FeeTransactionReceiptActivity activity;

	FeeTransactionReceiptWebViewClient(
			final FeeTransactionReceiptActivity mActivity) {

		this.activity = mActivity;
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);

		if (this.activity.progressDialog.isShowing()) {

			this.activity.progressDialog.dismiss();
		}

		// The buttons are set visible after each finished page load, so they stay visible on any
		// later page.
		this.activity.emailButton.setVisibility(Button.VISIBLE);
		this.activity.downloadButton.setVisibility(Button.VISIBLE);
	}

	@Override
	public void onPageStarted(final WebView view, final String url,
			final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

		// Receipt pages (a blob: address carries the page's own) stay in the WebView, where the
		// "app" bridge is; other links open in another app.
		if (this.activity.isReceiptUrl(url.startsWith("blob:") ? url.substring(5) : url)) {
			return false;
		}
		final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// resolveActivity returns null when no installed app can handle the address. The link is
		// then dropped, and returning true still stops the WebView from loading it.
		if (browserIntent.resolveActivity(this.activity.getPackageManager()) != null) {
			this.activity.startActivity(browserIntent);
		}
		return true;
	}
}
