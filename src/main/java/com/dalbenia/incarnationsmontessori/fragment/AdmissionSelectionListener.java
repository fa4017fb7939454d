package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;
import android.widget.AdapterView;

final class AdmissionSelectionListener implements AdapterView.OnItemSelectedListener {

    final AdmissionEnquiryFormFragment fragment;

    AdmissionSelectionListener(AdmissionEnquiryFormFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // Only position 0 maps to "true"; every other position stores the string as written below.
        if (position == 0) {
            fragment.gender = "true";
        } else {
            fragment.gender = "flase";
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
