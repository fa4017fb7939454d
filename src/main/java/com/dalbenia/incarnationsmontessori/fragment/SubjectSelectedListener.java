/*
 * Handles a subject picked in the spinner by storing the subject's name in the fragment's
 * placeholder field and then calling loadSubjectMarks. SubjectWiseExamsTask sends placeholder as
 * its subject argument.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;
import android.widget.AdapterView;

final class SubjectSelectedListener implements AdapterView.OnItemSelectedListener {

    final MonthSubjectWiseExamsAnalysisFragment fragment;

    SubjectSelectedListener(MonthSubjectWiseExamsAnalysisFragment subjectWiseExamsAnalysisFragment) {
        fragment = subjectWiseExamsAnalysisFragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        fragment.placeholder = fragment.subjectList.get(pos);
        fragment.loadSubjectMarks();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {

    }
}
