/*
 * Reacts to a year picked in the year spinner by storing that year's id on the report card
 * fragment and reloading its report cards.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalbenia.incarnationsmontessori.model.KeyValue;

final class AcademicYearSelectListener2 implements AdapterView.OnItemSelectedListener {
	final ReportCardFragment fragment;

	AcademicYearSelectListener2(ReportCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterview, View view, int i,
			long l) {
		// Position i indexes reports directly, so the spinner's entries must stay in the same
		// order as reports.
		KeyValue kv = fragment.reports.get(i);
		fragment.sessionCode = kv.value;
		ReportCardFragment.loadReportCards(fragment);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterview) {
	}
}
