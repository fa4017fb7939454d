/*
 * Picking a year stores its text as yearValue, rebuilds selectedMonthYear from the current
 * monthName and the new year, and refreshes the holiday display through showHolidays. It mirrors
 * MonthSpinnerListener2, so both spinners keep the same month-year string up to date.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class YearSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    final HolidaysCalenderFragment fragment;

    YearSpinnerListener(HolidaysCalenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        fragment.yearValue = adapterview.getItemAtPosition(i).toString();
        Log.v("yearStr", fragment.yearValue);
        // String.valueOf gives "null" when monthName is unset, so a year "Y" chosen before any
        // month produces "null Y".
        fragment.selectedMonthYear = (new StringBuilder(String.valueOf(fragment.monthName))).append(" ").append(fragment.yearValue).toString();
        Log.v("SpinnerdateStr", fragment.selectedMonthYear);
        fragment.showHolidays();
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview) {
    }
}
