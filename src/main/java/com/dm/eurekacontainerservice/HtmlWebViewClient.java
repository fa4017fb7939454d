/*
 * WebView client for HtmlActivity that stops every navigation away from the loaded page; the
 * page-finished callback only defers to the base class.
 */
package com.dm.eurekacontainerservice;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HtmlWebViewClient extends WebViewClient
{
    //final constructor parameter
    final HtmlActivity activity;

    HtmlWebViewClient(final HtmlActivity activity)
    {
        super();
        this.activity = activity;
    }

    //override the page finished event
    @Override
    @SuppressLint("JavascriptInterface")
    public final void onPageFinished(final WebView view, final String url)
    {
        super.onPageFinished(view, url);
    }

    //override the shouldOverrideUrlLoading event
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url)
    {
        // Returning true tells the WebView the URL was handled, and since nothing else is done
        // here the link is simply not followed.
        return true;
    }
}
