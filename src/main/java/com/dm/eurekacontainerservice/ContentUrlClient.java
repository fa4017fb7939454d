/*
 * Logs each URL the WebView is about to load and shows it as a toast on the activity, then lets
 * the WebView load it as usual.
 */
package com.dm.eurekacontainerservice;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ContentUrlClient extends WebViewClient
{
    //final constructor parameters
    final AllContentLoadActivity activity;

    ContentUrlClient(final AllContentLoadActivity activity)
    {
        super();
        this.activity = activity;
    }

    //override the ShouldOverrideUrlLoading event
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        try
        {
            Log.v("ContentLoad", "Hello>>"+url);
            // Any exception from logging or the toast is printed and swallowed, so navigation
            // still goes ahead.
            activity.showToast(url);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Returning false means the WebView itself carries on with the navigation.
        return false;
    }
}
