/*
 * Copies the evaluation id and name of the picked entry from the fragment's sections list.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ReportCardSubjectSelectListener implements AdapterView.OnItemSelectedListener {
	final EvaluationReportCardFragment fragment;

	ReportCardSubjectSelectListener(final EvaluationReportCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(final AdapterView<?> adapter, final View view,
			final int position, final long id) { // getting selected evaluation id and name

		// sections must be the list behind the evaluation spinner's adapter, as
		// ReportCardTermSelectListener sets it; there is no empty check.
		fragment.evaluationId = fragment.sections.get(position).evaluationId;
		fragment.evaluationName = fragment.sections.get(position).evaluationName;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}
