/*
 * Forwards a tap to FeeDueDetailsActivity.preparePayment, passing the fee due screen given at
 * construction. It keeps no state besides that screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

/**
 * Pay button of the fee due screen: builds the payment rows of the ticked installments, which
 * then asks for the terms before going on.
 */
final class ReloadFeesClickListener implements View.OnClickListener {
    ReloadFeesClickListener(FeeDueDetailsActivity activity) {
        this.activity = activity;
    }

    final FeeDueDetailsActivity activity;

    @Override
    public void onClick(View view) {
        FeeDueDetailsActivity.preparePayment(activity);
    }
}
