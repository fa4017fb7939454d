/*
 * Copies the checked radio button's tag, parsed as an int, and its trimmed label into the filter
 * activity's selected academic year fields each time the group's checked item changes.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class AcademicYearRadioListener implements RadioGroup.OnCheckedChangeListener {
	
	final MySchoolStoreOrdersFilterActivity activity;
	
	AcademicYearRadioListener(MySchoolStoreOrdersFilterActivity myschoolstoreordersfilteractivity)
    {
		activity = myschoolstoreordersfilteractivity;
    }

    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        RadioButton radiobutton = (RadioButton)activity.findViewById(i);
        if(radiobutton != null)
        {
            // AcademicYearsTask tags its buttons with an Integer id, so the tag's string form
            // parses back to that id.
            activity.selectedAcademicYearId = Integer.parseInt(radiobutton.getTag().toString().trim());
            activity.selectedAcademicYear = radiobutton.getText().toString().trim();
        }
    }
}
