package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * {@link WebViewClient} that opens clicked links in a matching app.
 */
final class AnnouncementWebViewClient extends WebViewClient {

	private final DetailAnnouncementActivity activity;

	AnnouncementWebViewClient(DetailAnnouncementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			if (browserIntent.resolveActivity(activity
					.getPackageManager()) != null) {
				// The target app is started in its own task rather than on top of this activity's
				// stack.
				browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(browserIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Always returning true means the WebView never navigates itself. If no app can handle the
		// link, the tap does nothing.
		return true;
	}
}
