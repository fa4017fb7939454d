/*
 * Fires on the Timer thread after the success delay and hands PaymentSuccessRunnable to a
 * main-looper Handler so the dialog is shown on the UI thread.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

final class PaymentSuccessTimerTask extends TimerTask {

    final PaymentWebViewClient parent;

    PaymentSuccessTimerTask(PaymentWebViewClient parent) {
        this.parent = parent;
    }

    public final void run() {
        (new Handler(Looper.getMainLooper())).post(new PaymentSuccessRunnable(this));
    }
}
