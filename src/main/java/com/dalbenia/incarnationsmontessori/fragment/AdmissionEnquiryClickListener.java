/*
 * Click listener that holds its form fragment, so a tap on the birth date field calls back into
 * it; it keeps no state of its own.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;

/**
 * Opens the date picker when the birth date field is tapped.
 */
final class AdmissionEnquiryClickListener implements View.OnClickListener {
    final AdmissionEnquiryFormFragment fragment;

    AdmissionEnquiryClickListener(AdmissionEnquiryFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDatePicker();
    }
}
