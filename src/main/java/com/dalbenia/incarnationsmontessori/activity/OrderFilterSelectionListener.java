/*
 * Stores the chosen spinner item's code in activity.selectedId and fetches orders again; clearing
 * the selection does nothing.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalbenia.incarnationsmontessori.model.ProductDetail;

final class OrderFilterSelectionListener implements AdapterView.OnItemSelectedListener {
	
	final MySchoolStoreOrdersActivity activity;
	
	OrderFilterSelectionListener(MySchoolStoreOrdersActivity myschoolstoreordersactivity)
    {
		activity = myschoolstoreordersactivity;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
    	// The position indexes activity.spinnerItems, so that list must follow the spinner
    	// adapter's order.
    	activity.selectedId = String.valueOf(activity.spinnerItems.get(i).code);
        activity.fetchOrders();
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }
}
