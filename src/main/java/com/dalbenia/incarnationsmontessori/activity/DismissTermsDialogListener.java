package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

/**
 * Closes the terms dialog without paying.
 */
final class DismissTermsDialogListener implements View.OnClickListener {
    DismissTermsDialogListener(FeeDueDetailsActivity activity) {
        this.activity = activity;
    }

    final FeeDueDetailsActivity activity;

    @Override
    public void onClick(View view) {
        if (activity.termsDialog != null && activity.termsDialog.isShowing()) {
            activity.termsDialog.dismiss();
        }
    }
}
