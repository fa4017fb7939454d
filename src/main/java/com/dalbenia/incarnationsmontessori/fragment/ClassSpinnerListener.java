package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the selected grade's id as a string; an empty grade list leaves classId unchanged.
 */
final class ClassSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    final AdmissionEnquiryFormFragment fragment;

    ClassSpinnerListener(AdmissionEnquiryFormFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.gradeItems != null && fragment.gradeItems.size() > 0) {
            // Assumes the spinner positions match gradeItems one to one.
            fragment.classId = fragment.gradeItems.get(position).classId+"";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
