/*
 * Chrome client for the exams report web view that keeps its activity and hands JavaScript alerts
 * to the default WebChromeClient handling.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ExamsReportChromeClient extends WebChromeClient {

	final OtherExamsReportActivity activity;

	ExamsReportChromeClient(OtherExamsReportActivity examsReportActivity) {
		activity = examsReportActivity;
	}

	public final boolean onJsAlert(WebView webview, String url, String message, JsResult result) {
		return super.onJsAlert(webview, url, message, result);
	}
}
