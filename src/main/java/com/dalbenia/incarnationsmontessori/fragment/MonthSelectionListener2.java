/*
 * Handles a month chosen in the fragment's month spinner. It splits the "<month> <year>" label and
 * takes the numeric month from the allExams entry at the same position. It then refills
 * monthValues with the day numbers of that month and reloads the exams through loadMonthExams.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dalbenia.incarnationsmontessori.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

final class MonthSelectionListener2 implements AdapterView.OnItemSelectedListener {
    final ObjectiveFragment fragment;

    MonthSelectionListener2(ObjectiveFragment objectiveFragment) {
        this.fragment = objectiveFragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
        this.fragment.userName = adapterView.getItemAtPosition(i).toString();
        Log.v("monthStr1", this.fragment.userName);
        // The selected entry has the form "<month name> <year>"
        String year = this.fragment.userName.substring(this.fragment.userName.indexOf(" ") + 1);
        // spinnerPosition receives the year, for example 2024 from "March 2024". A label without a
        // space, or with a non-numeric year, makes parseInt throw.
        this.fragment.spinnerPosition = Integer.parseInt(year);
        String month = this.fragment.userName.substring(0, this.fragment.userName.indexOf(" "));
        // Relies on allExams having one entry per spinner position in the same order, as
        // AcademicMonthsLoadTask builds them.
        this.fragment.monthNumber = ObjectiveFragment.allExams.get(i).age;
        Log.v("Monthposition", String.valueOf(this.fragment.monthNumber));
        // Calendar months are zero-based, hence age - 1. getActualMaximum(5) is the number of days
        // in that month, for example 29 for February of a leap year.
        int actualMaximum = new GregorianCalendar(Integer.parseInt(year), ObjectiveFragment.allExams.get(i).age - 1, 1).getActualMaximum(5);
        this.fragment.monthValues.clear();
        for (int i2 = 1; i2 <= actualMaximum; i2++) {
            this.fragment.monthValues.add(String.valueOf(i2));
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(this.fragment.context, R.layout.customlayout, this.fragment.monthValues);
        // subjectId starts at the first day, "1".
        this.fragment.subjectId = this.fragment.monthValues.get(0);
        Calendar instance = Calendar.getInstance();
        // As in AcademicMonthsLoadTask, sectionId pairs today's day of month with the selected
        // label.
        this.fragment.selectedPosition = instance.get(5);
        this.fragment.sectionId = this.fragment.selectedPosition + " " + this.fragment.userName;
        Log.v("SpinnerdateatMonthSpin", this.fragment.sectionId);
        if (month.equalsIgnoreCase(this.fragment.monthName) && year.equalsIgnoreCase(this.fragment.currentYearStr)) {
            ObjectiveFragment.loadMonthExams(this.fragment);
        } else {
            ObjectiveFragment.loadMonthExams(this.fragment);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
