/*
 * Switches ForgotPasswordActivity between email and mobile lookup when the radio choice changes.
 * It records the mode and shows only the matching input layout.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;
import android.widget.RadioGroup;

final class ForgotPasswordRadioListener implements RadioGroup.OnCheckedChangeListener {
    final ForgotPasswordActivity activity;
    
    ForgotPasswordRadioListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // This reads emailRadio rather than checkedId, so any other checked button means mobile.
        // searchMode 0 is email and 1 is mobile; ForgotPasswordTask reads it.
        if (this.activity.emailRadio.isChecked()) {
            this.activity.searchMode = 0;
            this.activity.emailLayout.setVisibility(View.VISIBLE);
            this.activity.mobileLayout.setVisibility(View.GONE);
        } else {
            this.activity.searchMode = 1;
            this.activity.emailLayout.setVisibility(View.GONE);
            this.activity.mobileLayout.setVisibility(View.VISIBLE);
        }
    }
}
