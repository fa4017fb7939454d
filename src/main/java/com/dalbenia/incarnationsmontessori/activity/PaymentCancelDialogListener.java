/*
 * On the dialog button, closes the dialog, the gateway selection screen if one is still
 * registered, and then the payment screen, so both leave together.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;

final class PaymentCancelDialogListener implements DialogInterface.OnClickListener {

    final OnlinePaymentActivity activity;

    PaymentCancelDialogListener(OnlinePaymentActivity onlinepaymentactivity) {
        activity = onlinepaymentactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
        if (SelectPaymentGateWayActivity.currentActivity != null) {
            SelectPaymentGateWayActivity.currentActivity.finish();
        }
        activity.finish();
    }
}
