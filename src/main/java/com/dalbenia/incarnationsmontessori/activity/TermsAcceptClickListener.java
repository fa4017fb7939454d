/*
 * Accept handler for the terms dialog. When the checkbox is ticked, it closes the dialog if open
 * and calls proceedToPayment. Otherwise it shows a toast and leaves the dialog open, so the user
 * can tick the box and try again.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;
import android.widget.Toast;

final class TermsAcceptClickListener implements View.OnClickListener {
    TermsAcceptClickListener(OfferFeeDueDetailsActivity activity) {
        this.activity = activity;
    }

    final OfferFeeDueDetailsActivity activity;

    @Override
    public void onClick(View view) {
        if (activity.termsCheckBox.isChecked()) {
            if (activity.termsDialog != null && activity.termsDialog.isShowing()) {
                activity.termsDialog.dismiss();
            }
            OfferFeeDueDetailsActivity.proceedToPayment(activity);
        } else {
            Toast.makeText(activity.context, "Please accept terms and conditions", Toast.LENGTH_SHORT).show();
        }
    }
}
