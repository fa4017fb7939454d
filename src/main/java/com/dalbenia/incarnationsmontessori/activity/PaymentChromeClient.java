/*
 * Chrome client for the payment web view that holds its activity and passes JavaScript alerts on
 * to the default WebChromeClient handling.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PaymentChromeClient extends WebChromeClient {

    final OnlinePaymentActivity activity;

    PaymentChromeClient(OnlinePaymentActivity onlinepaymentactivity) {
        activity = onlinepaymentactivity;
    }

    public final boolean onJsAlert(WebView webview, String s, String s1,
                                   JsResult jsresult) {
        return super.onJsAlert(webview, s, s1, jsresult);
    }
}
