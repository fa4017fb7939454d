/*
 * Spinner selection listener that writes the chosen gender into the admission form fragment as a
 * string flag: position 0 gives "true" and any other position, such as 2, gives "false".
 */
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
        // Position 0 (Male) maps to "true", every other position to "false".
        if (position == 0) {
            fragment.gender = "true";
        } else {
            fragment.gender = "false";
        }
    }

    /**
     * Clearing the selection leaves the fragment's last gender value unchanged.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
