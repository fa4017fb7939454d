/*
 * Reacts to a pick in the academic year spinner: it stores the chosen year id on the fragment,
 * saves it to preferences under "Sel_Acedmic_Year_Id", and reloads the discipline reports for that
 * year.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalbenia.incarnationsmontessori.model.KeyValue;

final class AcademicYearSelectListener implements AdapterView.OnItemSelectedListener {
    final DisciplineFragment fragment;

    AcademicYearSelectListener(DisciplineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes subjects, so subjects must stay in the same order as the entries in
        // the spinner's adapter.
        fragment.academicYearId = fragment.subjects.get(position).value;
        fragment.editor.putInt("Sel_Acedmic_Year_Id", Integer.parseInt(fragment.academicYearId));
        fragment.editor.commit();
        DisciplineFragment.loadDisciplineReports(fragment);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
