/*
 * Opens MySchoolStoreOrdersFilterActivity from the orders screen when the view it is attached to
 * is clicked, using a plain intent with no extras and no request for a result.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.view.View;

final class FilterButtonClickListener implements View.OnClickListener {
	
	final MySchoolStoreOrdersActivity activity;
	
	FilterButtonClickListener(MySchoolStoreOrdersActivity myschoolstoreordersactivity)
    {
		activity = myschoolstoreordersactivity;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(activity.context, MySchoolStoreOrdersFilterActivity.class);
        activity.startActivity(intent);
    }
}
