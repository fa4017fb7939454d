/*
 * Mirrors the terms checkbox in the continue button's colour on each check change; it only
 * repaints the button and never enables or disables it.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;

import com.dalbenia.incarnationsmontessori.R;

/**
 * Colours the terms dialog's continue button: primary while the terms are accepted, gray otherwise.
 */
final class TermsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    TermsCheckedListener(FeeDueDetailsActivity activity) {
        this.activity = activity;
    }

    final FeeDueDetailsActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Both colours are resolved from resources through ContextCompat, using the activity's
            // appContext.
            activity.continueButton.setBackgroundColor(ContextCompat.getColor(activity.appContext, R.color.ColorPrimary));
        } else {
            activity.continueButton.setBackgroundColor(ContextCompat.getColor(activity.appContext, R.color.dark_gray));
        }
    }
}
