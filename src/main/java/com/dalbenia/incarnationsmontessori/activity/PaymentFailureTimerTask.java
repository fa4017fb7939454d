/*
 * Runs on the Timer's background thread when the cancel delay ends and posts
 * PaymentFailureRunnable to the main looper, since dialogs must be shown on the UI thread.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

final class PaymentFailureTimerTask extends TimerTask {

    final PaymentWebViewClient parent;

    PaymentFailureTimerTask(PaymentWebViewClient webviewclient) {
        parent = webviewclient;
    }

    public final void run() {
        (new Handler(Looper.getMainLooper())).post(new PaymentFailureRunnable(this));
    }
}
