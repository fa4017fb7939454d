/*
 * Records the academic-year id of the picked spinner entry in the fragment's selectedIndex,
 * reading it from the items list at the same position.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;
import android.widget.AdapterView;

final class AdmissionSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	final AdmissionEnquiryFormFragment fragment;

	AdmissionSpinnerSelectListener(final AdmissionEnquiryFormFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(final AdapterView<?> adapter, final View view,
			final int position, final long id) {

		// Nothing is recorded while items is null or empty; position must index items in the
		// adapter's order.
		if (fragment.items != null && fragment.items.size() > 0) {
			fragment.selectedIndex = fragment.items.get(position).academicYearId;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}
