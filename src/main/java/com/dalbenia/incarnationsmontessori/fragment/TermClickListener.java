/*
 * Handles taps on the report card terms list. A term whose termStatus is 1 opens
 * ReportCardActivity, passing the selected academic year id, the term's planning term id and its
 * name as extras. Any other status shows a non-cancelable dialog saying the report card is not yet
 * available, which DismissDialogListener closes.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.ReportCardActivity;

final class TermClickListener implements AdapterView.OnItemClickListener {
	final ReportCardFragment fragment;

	TermClickListener(ReportCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		if (fragment.terms.get(i).termStatus == 1) {
			Intent intent = new Intent(fragment.context,
					ReportCardActivity.class);
			// sessionCode is the year id that AcademicYearSelectListener2 stored when a year was
			// last picked.
			intent.putExtra("academicyearId", fragment.sessionCode);
			intent.putExtra("TermId",
					fragment.terms.get(i).academicPlanningTermId);
			intent.putExtra("TermName",
					fragment.terms.get(i).termName);
			fragment.startActivity(intent);
		} else {
			android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(
					fragment.activity, R.style.MyDialogTheme));
			builder.setMessage("Report card not yet available.")
					.setPositiveButton("OK", new DismissDialogListener(this))
					.setCancelable(false);
			builder.create().show();
		}
	}
}
