/*
 * Makes a WebView stay on its current page: shouldOverrideUrlLoading returns true for every URL,
 * which tells the WebView the request was handled, so no link is ever loaded.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BlockingWebViewClient extends WebViewClient {
    final TextTopicFragment owner;

    BlockingWebViewClient(TextTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    @SuppressLint({"JavascriptInterface"})
    public final void onPageFinished(WebView webview, String s) {
        // Adds nothing to the base behaviour when a page finishes.
        super.onPageFinished(webview, s);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        return true;
    }


}
