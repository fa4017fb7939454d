/*
 * Runs on the main thread, posted by PaymentFailureTimerTask, and shows the payment cancelled
 * dialog on the activity of the owning web view client.
 */
package com.dalbenia.incarnationsmontessori.activity;

final class PaymentFailureRunnable implements Runnable {

    final PaymentFailureTimerTask task;

    PaymentFailureRunnable(PaymentFailureTimerTask paymentfailuretimertask) {
        task = paymentfailuretimertask;
    }

    public final void run() {
        OnlinePaymentActivity.showPaymentCancelledDialog(task.parent.activity);
    }
}
