/*
 * Gives the assignment screen's web view the video-capable chrome behaviour of
 * VideoChromeClientBase, passing the normal layout, video container, loading view and web view
 * unchanged to the base constructor.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalbenia.incarnationsmontessori.utils.VideoChromeClientBase;
import com.dalbenia.incarnationsmontessori.utils.VideoEnabledWebView;

/**
 * Chrome client for the assignment web view with video support.
 */
final class AssignmentChromeClient extends VideoChromeClientBase {
	
	final DetailAssignmentActivity activity;

	AssignmentChromeClient(DetailAssignmentActivity activity, View activityNonVideoView, ViewGroup activityVideoView, View loadingVideoView, VideoEnabledWebView webView) {
		super(activityNonVideoView, activityVideoView, loadingVideoView, webView);
		this.activity = activity;
	}

	/**
	 * Left empty, so page load progress is not shown anywhere.
	 */
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
	}
}
