/*
 * Colours OfferFeeDueDetailsActivity's continue button from the terms checkbox: primary colour
 * when checked, dark gray when not. It changes only the look; TermsAcceptClickListener checks the
 * box itself before allowing payment.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;

import com.dalbenia.incarnationsmontessori.R;

final class OfferFeeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    OfferFeeCheckedChangeListener(OfferFeeDueDetailsActivity activity) {
        this.activity = activity;
    }

    final OfferFeeDueDetailsActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.continueButton.setBackgroundColor(ContextCompat.getColor(activity.context, R.color.ColorPrimary));
        } else {
            activity.continueButton.setBackgroundColor(ContextCompat.getColor(activity.context, R.color.dark_gray));
        }
    }
}
