/*
 * Stores the checked radio button's tag, parsed as an int, in the filter activity's selectedStatus
 * each time the group's checked item changes.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class OrderStatusRadioListener implements RadioGroup.OnCheckedChangeListener {
	
	final MySchoolStoreOrdersFilterActivity activity;
	
	OrderStatusRadioListener(MySchoolStoreOrdersFilterActivity myschoolstoreordersfilteractivity)
    {
		activity = myschoolstoreordersfilteractivity;
    }

    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // When nothing has the given id, for example -1 after the group is cleared, the lookup
        // returns null and nothing changes.
        RadioButton radiobutton = (RadioButton)activity.findViewById(i);
        if(radiobutton != null)
            activity.selectedStatus = Integer.parseInt(radiobutton.getTag().toString().trim());
    }
}
