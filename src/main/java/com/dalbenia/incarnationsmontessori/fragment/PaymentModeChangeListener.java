/*
 * Switches between the school and transport fee layouts when the payment-mode radio group changes:
 * the R.id.school button shows the school layout and hides the transport one, and any other id,
 * including -1 after the check is cleared, shows transport instead.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;
import android.widget.RadioGroup;

import com.dalbenia.incarnationsmontessori.R;

final class PaymentModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final FeeDueDetailsFragment fragment;

    PaymentModeChangeListener(FeeDueDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.school) {
            fragment.schoolFeeLayout.setVisibility(View.VISIBLE);
            fragment.transportFeeLayout.setVisibility(View.GONE);
            return;
        }
        fragment.schoolFeeLayout.setVisibility(View.GONE);
        fragment.transportFeeLayout.setVisibility(View.VISIBLE);
    }
}
