/*
 * WebChromeClient that holds the activity's normal view and a video container. onShowCustomView
 * hides the normal view and puts the page's full-screen view into the container. onHideCustomView
 * reverses this and informs the web view through the saved callback. customView also serves as the
 * in-full-screen flag for onHideCustomView and onBackPressed, and fullscreenListener, when set, is
 * told true or false at each change.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Plays a web view's video full screen: the page's custom view replaces the activity's normal
 * view inside the video layout until the video ends or Back is pressed.
 */
public class VideoChromeClientBase extends WebChromeClient {
    private final View activityNonVideoView;
    private final ViewGroup activityVideoView;
    private final View loadingView;
    private final VideoEnabledWebView webView;
    private View customView;
    private CustomViewCallback customViewCallback;
    /**
     * Public and optional; while it is null, full-screen changes are not reported to anyone.
     */
    public StateListener fullscreenListener;

    public VideoChromeClientBase(View activityNonVideoView, ViewGroup activityVideoView,
                                 View loadingView, VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        customView = view;
        customViewCallback = callback;
        activityNonVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
        if (fullscreenListener != null) {
            fullscreenListener.onStateChanged(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // Returns early when not in full screen, so a second hide, such as Back followed by the
        // page's end call, does nothing.
        if (customView == null) {
            return;
        }
        activityVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.removeView(customView);
        activityNonVideoView.setVisibility(View.VISIBLE);
        if (customViewCallback != null) {
            // Tells the web view the custom view is gone so the page can leave its full-screen
            // state.
            customViewCallback.onCustomViewHidden();
        }
        // Cleared only after removal, so later calls see that full screen has ended.
        customView = null;
        customViewCallback = null;
        if (fullscreenListener != null) {
            fullscreenListener.onStateChanged(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Shown while a full-screen video is loading; the default is used when no loadingView was
        // given.
        return loadingView != null ? loadingView : super.getVideoLoadingProgressView();
    }

    /** Leaves full screen if a video plays; returns whether Back was used for that. */
    public boolean onBackPressed() {
        if (customView == null) {
            return false;
        }
        onHideCustomView();
        return true;
    }
}
