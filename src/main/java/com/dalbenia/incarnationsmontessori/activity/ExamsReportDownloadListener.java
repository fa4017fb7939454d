/*
 * Turns a download started in the report web view into an in-page view: it shows the download
 * button, loads the URL returned by AppJsInterface.toViewerUrl in the same web view and closes the
 * progress dialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;
import android.webkit.DownloadListener;

final class ExamsReportDownloadListener implements DownloadListener {

	final OtherExamsReportActivity activity;

	ExamsReportDownloadListener(OtherExamsReportActivity examsReportActivity) {
		activity = examsReportActivity;
	}

	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		activity.downloadButton.setVisibility(View.VISIBLE);

		url = AppJsInterface.toViewerUrl(url);
		activity.webView.loadUrl(url);

		if (activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
	}
}
