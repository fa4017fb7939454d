/*
 * Watches each finished page of the payment web view and, once its URL contains the success or
 * cancel path, schedules the matching dialog one second later through the activity's timer.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PaymentWebViewClient extends WebViewClient {

    final OnlinePaymentActivity activity;

    PaymentWebViewClient(OnlinePaymentActivity onlinepaymentactivity) {
        activity = onlinepaymentactivity;
    }

    public final void onPageFinished(WebView view, String url) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Matching ignores letter case, and success is tested first and returns, so a URL holding
        // both paths counts as success.
        if (url.toLowerCase().contains(activity.successUrlPath.toLowerCase())) {
            // A new task each time, because a TimerTask can be scheduled only once.
            activity.timerTask = new PaymentSuccessTimerTask(this);
            activity.timer.schedule(activity.timerTask, 1000L);
            return;
        }
        if (url.toLowerCase().contains(activity.cancelUrlPath.toLowerCase())) {
            activity.timerTask = new PaymentFailureTimerTask(this);
            activity.timer.schedule(activity.timerTask, 1000L);
        }
    }

    public final void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        super.onPageStarted(webview, url, bitmap);
    }
}
