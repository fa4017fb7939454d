/*
 * Watches page titles in VideoActivity's web view. When a title contains "page not available", it
 * hides the web view and shows the activity's not-found view instead; progress changes pass
 * straight to the default handling.
 */
package com.dm.eurekacontainerservice;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class VideoChromeClient extends WebChromeClient
{
	final VideoActivity activity;
	
	VideoChromeClient(VideoActivity videoActivity) {
		super();
		this.activity = videoActivity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress)
	{
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title)
	{
		super.onReceivedTitle(view, title);
		if (title.contains("page not available"))
		{
			// GONE, so the web view also gives up its layout space.
			activity.webView.setVisibility(View.GONE);
			activity.notFoundView.setVisibility(View.VISIBLE);
		}

	}
}
