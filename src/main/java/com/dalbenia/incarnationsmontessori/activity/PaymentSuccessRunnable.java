/*
 * Main-thread step posted by PaymentSuccessTimerTask that shows the payment success dialog on the
 * web view client's activity.
 */
package com.dalbenia.incarnationsmontessori.activity;

final class PaymentSuccessRunnable implements Runnable {

    final PaymentSuccessTimerTask task;

    PaymentSuccessRunnable(PaymentSuccessTimerTask timertask) {
        task = timertask;
    }

    public final void run() {
        OnlinePaymentActivity.showPaymentSuccessDialog(task.parent.activity);
    }
}
