package com.dalbenia.incarnationsmontessori.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dalbenia.incarnationsmontessori.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * When a month is chosen in the form "<Month> <Year>", the date list is rebuilt and diary entries
 * are loaded from the local database or fetched.
 */
final class MonthSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {

    final ClassDairyFragmentOld fragment;

    MonthSpinnerListener(ClassDairyFragmentOld classdairyfragmentold) {
        fragment = classdairyfragmentold;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        fragment.monthFilter = adapterview.getItemAtPosition(i).toString();
        Log.v("monthStr1", fragment.monthFilter);
        // The item text must contain a space followed by a numeric year; otherwise parseInt or
        // substring throws.
        fragment.yearValue = Integer.parseInt(fragment.monthFilter.substring(1 + fragment.monthFilter.indexOf(" ")));
        String monthText = fragment.monthFilter.substring(0, fragment.monthFilter.indexOf(" "));
        // The month number is read from the subjects list at the same position, so that list must
        // stay aligned with the spinner items.
        fragment.monthNumber = ClassDairyFragmentOld.subjects.get(i).monthNumber;
        Log.v("Monthposition", String.valueOf(fragment.monthNumber));
        GregorianCalendar gregoriancalendar = new GregorianCalendar(fragment.yearValue, ClassDairyFragmentOld.subjects.get(i).monthNumber - 1, 1);
        int daysInMonth = gregoriancalendar.getActualMaximum(5);
        fragment.dateList.clear();
        // This produces days 1 through the actual length of the month, for example 30 entries for
        // April.
        for (int k = 1; k <= daysInMonth; k++)
            fragment.dateList.add(String.valueOf(k));

        ArrayAdapter arrayadapter = new ArrayAdapter(fragment.appContext, R.layout.customlayout, fragment.dateList);
        fragment.dateFilter = fragment.dateList.get(0);
        Calendar calendar = Calendar.getInstance();
        fragment.pageNumber = calendar.get(5);
        fragment.spinnerDateText = (new StringBuilder()).append(fragment.pageNumber).append(" ").append(fragment.monthFilter).toString();
        Log.v("SpinnerdateatMonthSpin", fragment.spinnerDateText);
        // The current month and year are always fetched fresh. Other months use cached database
        // rows when any exist, and fall back to a fetch otherwise.
        if(monthText.equalsIgnoreCase(fragment.currentMonthName) && fragment.monthFilter.substring(1 + fragment.monthFilter.indexOf(" ")).equalsIgnoreCase(fragment.currentYearText))
            fragment.fetchEntries();
        else
        {
            if(fragment.dairyDb.getDiaryEntries(fragment.userId, fragment.enrollmentId, String.valueOf(fragment.monthNumber), String.valueOf(fragment.yearValue)).getCount() > 0)
            {
                ClassDairyFragmentOld.displayedEntries.clear();
                fragment.displayEntries();
            }
            else
            {
                ClassDairyFragmentOld.displayedEntries.clear();
                fragment.fetchEntries();
            }
        }

    }

    public final void onNothingSelected(AdapterView adapterview) {
    }
}
