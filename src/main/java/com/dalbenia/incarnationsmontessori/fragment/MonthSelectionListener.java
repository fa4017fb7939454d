/*
 * Handles a month picked in the lunch-menu month spinner. It parses the "Month Year" label,
 * rebuilds the fragment's day list for that month and then loads the menu. The current month is
 * always fetched through fragment.fetchMenu; another month is read from the local database when
 * rows exist and fetched otherwise. The position indexes both the spinner and the static
 * LunchMenuFragment.menuDays, so both must list months in the same order.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dalbenia.incarnationsmontessori.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

final class MonthSelectionListener implements android.widget.AdapterView.OnItemSelectedListener {

    final LunchMenuFragment fragment;

    MonthSelectionListener(LunchMenuFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.searchQuery=parent.getItemAtPosition(position).toString();
        String spinnerString=fragment.searchQuery;
        // The label must contain a space; without one, substring(0, -1) below throws.
        int index=fragment.searchQuery.indexOf(" ");
        // With a label "June Y" the space is at index 4, so the year text is everything from index
        // 5.
        String selectedYearText =spinnerString.substring(index+1);
        fragment.selectedYear= Integer.parseInt(selectedYearText);
        String spinnerString1=fragment.searchQuery.substring(0,fragment.searchQuery.indexOf(" "));
        fragment.monthNumber= LunchMenuFragment.menuDays.get(position).sortIndex;
        // GregorianCalendar months are 0-based, so the 1-based sortIndex is reduced by one;
        // February, sortIndex 2, becomes month 1, and day 1 just anchors the month.
        GregorianCalendar cal = new GregorianCalendar(Integer.parseInt(selectedYearText), LunchMenuFragment.menuDays.get(position).sortIndex -1, 1);
        // getActualMaximum follows the chosen year, giving 29 for February in a leap year, 28
        // otherwise and 31 for January.
        int totalDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Cleared so days from the previous selection do not pile up; the list then holds "1" to
        // totalDays.
        fragment.menuSections.clear();
        for(int i=1;i<=totalDays;i++){
            fragment.menuSections.add(String.valueOf(i));
        }
        ArrayAdapter<String> dateAdapter = new ArrayAdapter<>(fragment.context, R.layout.customlayout, fragment.menuSections);
        // The first day, "1", is the default option for every month.
        fragment.selectedOption = fragment.menuSections.get(0);
        Calendar calendar = Calendar.getInstance();
        fragment.selectedPosition = calendar.get(Calendar.DATE);
        fragment.selectedFilter = fragment.selectedPosition +" "+ fragment.searchQuery;
        // Month name and year text are compared ignoring case with the fragment's current month
        // and year.
        if (spinnerString1.equalsIgnoreCase(fragment.monthName) && selectedYearText.equalsIgnoreCase
                (fragment.currentYearText)) {
            fragment.fetchMenu();
        } else{
            Cursor cursor1=fragment.dbHelper.getLunchMenu(fragment.userId,fragment.studentEnrollmentId,String.valueOf(fragment.monthNumber),
                    String.valueOf(fragment.selectedYear));
            // A null cursor would throw here; the cursor is only counted, then closed.
            int menuCount=cursor1.getCount();
            cursor1.close();
            if(menuCount>0){
                // menuItems is emptied before either load so the previous month's items are not
                // mixed in.
                LunchMenuFragment.menuItems.clear();
                LunchMenuFragment.loadMenuFromDatabase(fragment);
            }else {
                LunchMenuFragment.menuItems.clear();
                fragment.fetchMenu();
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
