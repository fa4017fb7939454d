/*
 * Handles a month chosen in the diary's month spinner. It parses the "Month Year" item text,
 * rebuilds the fragment's day list for that month, then loads diary entries. The current month
 * always goes through fetchEntries. Any other month is read from the local database when rows
 * exist for that user, enrollment, month and year, and fetched otherwise.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dalbenia.incarnationsmontessori.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

final class MonthSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {

    final ClassDairyFragmentOld fragment;

    MonthSpinnerListener(ClassDairyFragmentOld classdairyfragmentold) {
        fragment = classdairyfragmentold;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        fragment.spinnerMonthName = adapterview.getItemAtPosition(i).toString();
        Log.v("monthStr1", fragment.spinnerMonthName);
        // The item must hold a month word, a space and a numeric year; text without that numeric
        // year makes parseInt throw.
        fragment.fromYear = Integer.parseInt(fragment.spinnerMonthName.substring(1 + fragment.spinnerMonthName.indexOf(" ")));
        String monthText = fragment.spinnerMonthName.substring(0, fragment.spinnerMonthName.indexOf(" "));
        // The month number is taken from the subjects list at the same position, so that list must
        // line up with the spinner items. sortIndex is one-based, hence the minus one below.
        fragment.mMonthStr = ClassDairyFragmentOld.subjects.get(i).sortIndex;
        Log.v("Monthposition", String.valueOf(fragment.mMonthStr));
        GregorianCalendar gregoriancalendar = new GregorianCalendar(fragment.fromYear, ClassDairyFragmentOld.subjects.get(i).sortIndex - 1, 1);
        // Field 5 is DAY_OF_MONTH, so a thirty-day month fills dateList with "1" through "30".
        int daysInMonth = gregoriancalendar.getActualMaximum(5);
        fragment.dateList.clear();
        for (int k = 1; k <= daysInMonth; k++)
            fragment.dateList.add(String.valueOf(k));

        ArrayAdapter arrayadapter = new ArrayAdapter(fragment.appContext, R.layout.customlayout, fragment.dateList);
        fragment.monthFilterValue = fragment.dateList.get(0);
        Calendar calendar = Calendar.getInstance();
        // dayOfMonth always comes from today's date, not the chosen month, so spinnerDateText
        // joins today's day with the selected month and year.
        fragment.dayOfMonth = calendar.get(5);
        fragment.spinnerDateText = (new StringBuilder()).append(fragment.dayOfMonth).append(" ").append(fragment.spinnerMonthName).toString();
        Log.v("SpinnerdateatMonthSpin", fragment.spinnerDateText);
        if(monthText.equalsIgnoreCase(fragment.currentMonthName) && fragment.spinnerMonthName.substring(1 + fragment.spinnerMonthName.indexOf(" ")).equalsIgnoreCase(fragment.currentYearText))
            fragment.fetchEntries();
        else
        {
            Cursor diaryRows = fragment.dairyDb.getClassDiary(fragment.userId, fragment.enrollmentId, String.valueOf(fragment.mMonthStr), String.valueOf(fragment.fromYear));
            // The cursor is used only for its row count and is closed straight away.
            int diaryCount = diaryRows.getCount();
            diaryRows.close();
            if(diaryCount > 0)
            {
                ClassDairyFragmentOld.displayedEntries.clear();
                ClassDairyFragmentOld.loadFromDatabase(fragment);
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
