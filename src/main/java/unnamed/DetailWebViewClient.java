/*
 * Keeps an image detail WebView on its loaded page by consuming every link navigation; the host
 * fragment is held in a field.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DetailWebViewClient extends WebViewClient {
	final ImageFragment host;

	DetailWebViewClient(final ImageFragment f) {
		super();
		host = f;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {
		// True marks each URL as handled, so the WebView never starts loading it.
		return true;
	}

	@Override
	@SuppressLint("JavascriptInterface")
	public final void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
	}
}
