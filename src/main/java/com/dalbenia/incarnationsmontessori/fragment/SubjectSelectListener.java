/*
 * When a subject is picked in the marks spinner, stores that subject's id from the fragment's
 * marks list as the filter and redraws the result table.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;
import android.widget.AdapterView;

final class SubjectSelectListener implements AdapterView.OnItemSelectedListener {
	final StudentMarksTask task;

	SubjectSelectListener(StudentMarksTask task) {
		this.task = task;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterview, View view, int i,
			long l) {
		// Position i lines up with marks because StudentMarksTask appends names and marks
		// together.
		task.fragment.filterValue = task.fragment.marks.get(i);
		QuestionResultFragment.showResultTable(task.fragment);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterview) {
	}
}
