/*
 * When a month is picked, its item text becomes monthName and selectedMonthYear is rebuilt from it
 * and the current yearValue, then the holiday display is refreshed. It pairs with
 * YearSpinnerListener, which rebuilds the same string when the year changes.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class MonthSpinnerListener2 implements android.widget.AdapterView.OnItemSelectedListener {
    final HolidaysCalenderFragment fragment;

    MonthSpinnerListener2(HolidaysCalenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        fragment.monthName = adapterview.getItemAtPosition(i).toString();
        Log.v("monthStr1", fragment.monthName);
        // The string is the month text, a space and the year text; for example, month "M" and year
        // "Y" give "M Y". If yearValue has not been set yet, append writes "null" in its place.
        fragment.selectedMonthYear = (new StringBuilder(String.valueOf(fragment.monthName))).append(" ").append(fragment.yearValue).toString();
        Log.v("SpinnerdateStr", fragment.selectedMonthYear);
        fragment.showHolidays();
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview) {
    }
}
