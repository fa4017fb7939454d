/*
 * When a term is picked, copies its planning term id, display name and evaluation list into the
 * fragment. It then rebuilds the evaluation spinner from that list. Nothing changes while the term
 * list is null or empty.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.CcEvaluation;

final class ReportCardTermSelectListener implements AdapterView.OnItemSelectedListener {
	final EvaluationReportCardFragment fragment;

	ReportCardTermSelectListener(final EvaluationReportCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(final AdapterView<?> adapter, final View view,
			final int position, final long id) {
		if (fragment.evaluations != null && fragment.evaluations.size() > 0) {
			// position must index evaluations in the same order as the term spinner's adapter.
			fragment.termId = fragment.evaluations.get(position).academicPlanningTermId;
			fragment.termName = fragment.evaluations.get(position).bindValues;
			// sections now refers to the same list object as the term's evalData, not a copy.
			fragment.sections = fragment.evaluations.get(position).evalData;

			// An empty or null section list empties the evaluation spinner and forgets the
			// evaluation.
			if (fragment.sections != null && fragment.sections.size() > 0) {
				// The spinner shows each CcEvaluation through its toString.
				ArrayAdapter<CcEvaluation> evaluationAdapter = new ArrayAdapter<CcEvaluation>(
						fragment.context, R.layout.custom_textview,
						fragment.sections);
				fragment.evaluationSpinner.setAdapter(evaluationAdapter);
			} else {
				fragment.evaluationSpinner.setAdapter(null);
				// evaluationId is reset to empty, while evaluationName keeps its last value.
				fragment.evaluationId = "";
			}
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}
