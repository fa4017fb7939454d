/*
 * Starts payment on OfferFeeDueDetailsActivity by asking it to fetch branch settings, but only
 * when its fee due list is non-empty. A null or empty list shows a "No dues are there" alert
 * instead.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

final class PayDuesClickListener implements View.OnClickListener {
    PayDuesClickListener(OfferFeeDueDetailsActivity activity) {
        this.activity = activity;
    }

    final OfferFeeDueDetailsActivity activity;

    @Override
    public void onClick(View view) {
        if (activity.feeDueList != null && activity.feeDueList.size() > 0) {
            OfferFeeDueDetailsActivity.fetchBranchSettings(activity);
        } else {
            AppUtils2.showAlertDialog(activity.activity, "Payment", "No dues are there");
        }
    }
}
