/*
 * Routes each link the assignment WebView would follow to DiaryListAdapter.openUrl: false lets the
 * WebView load it, true keeps the current page.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HtmlChromeClient extends WebViewClient {
    final DiaryListAdapter adapter;

    HtmlChromeClient(final DiaryListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(
            final WebView view,
            final String url
    ) {
        return this.adapter.openUrl(url);
    }
}
