/*
 * Copies the date picked in a DatePickerDialog into the fragment's calendar, then filters the
 * diary down to the chosen day. Only the day number is passed on to filterByDay, and the picker's
 * title is cleared first.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

final class DiaryDateSetListener implements DatePickerDialog.OnDateSetListener {

    final ClassDairyFragmentOld fragment;

    DiaryDateSetListener(ClassDairyFragmentOld classdairyfragmentold) {
        fragment = classdairyfragmentold;
    }

    public final void onDateSet(DatePicker datepicker, int i, int j, int k) {
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The picker's month is
        // zero-based like Calendar's, so it is stored as is and only the logged value adds one.
        fragment.calendar.set(1, i);
        fragment.calendar.set(2, j);
        fragment.calendar.set(5, k);
        Log.v(ClassDairyFragmentOld.className, (new StringBuilder()).append("Current day ").append(String.valueOf(k)).toString());
        Log.v(ClassDairyFragmentOld.className, (new StringBuilder()).append("Current month ").append(String.valueOf(j + 1)).toString());
        String s = String.valueOf(k);
        fragment.datePicker.setTitle("");
        ClassDairyFragmentOld.filterByDay(fragment, s);

    }
}
