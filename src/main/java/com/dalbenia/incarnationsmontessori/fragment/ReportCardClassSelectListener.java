/*
 * When an academic year is picked, records its id and resets the dependent term and evaluation
 * spinners and their state. It then asks the fragment to reload report card data for the new year.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalbenia.incarnationsmontessori.model.ProductDetail;

final class ReportCardClassSelectListener implements AdapterView.OnItemSelectedListener {
	final EvaluationReportCardFragment fragment;

	ReportCardClassSelectListener(final EvaluationReportCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(final AdapterView<?> adapter, final View view,
			final int position, final long id) {

			// position indexes terms, so terms must stay in the spinner adapter's order; an empty
			// list keeps the previous year id.
			if (fragment.terms.size() > 0) {
				ProductDetail selectedTerm = fragment.terms.get(position);
				fragment.academicYearId = selectedTerm.quantity;
			}
			
			// clearing previously loaded term spinner values
			fragment.evaluations.clear();
			// Both child spinners are cleared before the reload, so no term or evaluation from the
			// previous year stays selected.
			fragment.termSpinner.setAdapter(null);
			// clearing evaluation spinner values
			fragment.termId = 0;
			fragment.termName = "";
			fragment.sections.clear();
			fragment.evaluationSpinner.setAdapter(null);

			EvaluationReportCardFragment.loadReportCardData(fragment);
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}
