/*
 * Closes the report screen's progress dialog once a page finishes loading; page starts keep the
 * default WebViewClient handling.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ExamsReportWebViewClient extends WebViewClient {

	final OtherExamsReportActivity activity;

	ExamsReportWebViewClient(OtherExamsReportActivity examsReportActivity) {
		activity = examsReportActivity;
	}

	public final void onPageFinished(WebView view, String url) {
		// The null check lets this run even when the dialog was never created.
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
	}

	public final void onPageStarted(WebView webview, String url, Bitmap bitmap) {
		super.onPageStarted(webview, url, bitmap);
	}

}
