/*
 * Sends each link the assignment web view tries to load to another app through an ACTION_VIEW
 * intent with the new-task flag, and only when some app resolves it. Returning true stops the web
 * view from navigating by itself, even after a parse or start failure.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * {@link WebViewClient} that opens clicked links in a matching app as a new
 * task.
 */
final class AssignmentWebViewClientImpl extends WebViewClient {

	private final DetailAssignmentActivity activity;

	AssignmentWebViewClientImpl(DetailAssignmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			if (browserIntent.resolveActivity(activity.getPackageManager()) != null) {
				browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(browserIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
