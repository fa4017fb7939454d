/*
 * Closes the dialog, opens TransactionCancelActivity, and finishes both the gateway selection
 * screen, when one is registered, and the payment screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class PaymentCancelTransactionListener implements DialogInterface.OnClickListener {

    final OnlinePaymentActivity activity;

    PaymentCancelTransactionListener(OnlinePaymentActivity onlinepaymentactivity) {
        activity = onlinepaymentactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {

        dialoginterface.cancel();
        Intent intent = new Intent(activity.getApplicationContext(), TransactionCancelActivity.class);
        // The cancel screen starts before the two finishes, so it is the one left in view once
        // both close.
        activity.startActivity(intent);
        if (SelectPaymentGateWayActivity.currentActivity != null) {
            SelectPaymentGateWayActivity.currentActivity.finish();
        }
        activity.finish();
    }
}
