/*
 * Copies the reason of the chosen spinner row into the details activity, where ConcernSubmitTask
 * later reads it for the ticket update.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;
import android.widget.AdapterView;

final class ConcernReasonSelectedListener
		implements
			AdapterView.OnItemSelectedListener {

	final ParentConcernsDetailsActivity activity;

	ConcernReasonSelectedListener(
			ParentConcernsDetailsActivity parentConcernsDetailsActivity) {
		activity = parentConcernsDetailsActivity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
		// The spinner position indexes activity.records because ConcernReasonsTask builds the
		// spinner adapter from that same list.
		activity.reason = activity.records.get(i).reason;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterview) {

	}
}
