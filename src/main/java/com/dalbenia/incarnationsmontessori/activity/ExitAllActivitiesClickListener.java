/*
 * On click, closes the payment flow by finishing the activities held in the static fields of
 * SelectPaymentGateWayActivity, OnlinePaymentActivity and TransactionCancelActivity, in that
 * order; each of those fields must be set beforehand.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

final class ExitAllActivitiesClickListener implements View.OnClickListener
{

    final TransactionCancelActivity activity;
    
    ExitAllActivitiesClickListener(TransactionCancelActivity transactioncancelactivity)
    {
        super();
        activity = transactioncancelactivity;
    }

    @Override
    public final void onClick(View view)
    {
        SelectPaymentGateWayActivity.currentActivity.finish();
        OnlinePaymentActivity.activeActivity.finish();
        TransactionCancelActivity.currentActivity.finish();
    }
}
