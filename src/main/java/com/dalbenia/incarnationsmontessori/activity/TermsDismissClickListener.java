/*
 * Closes OfferFeeDueDetailsActivity's terms dialog if it exists and is showing; the checkbox state
 * and button colour stay as they were.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

final class TermsDismissClickListener implements View.OnClickListener {
    TermsDismissClickListener(OfferFeeDueDetailsActivity activity) {
        this.activity = activity;
    }

    final OfferFeeDueDetailsActivity activity;

    @Override
    public void onClick(View view) {
        if (activity.termsDialog != null && activity.termsDialog.isShowing()) {
            activity.termsDialog.dismiss();
        }
    }
}
