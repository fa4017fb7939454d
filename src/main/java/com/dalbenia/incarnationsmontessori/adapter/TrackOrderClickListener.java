/*
 * Starts the tracking screen for the order in the tapped row, passing its transaction id and sale
 * id. MyOrdersAdapter shows the track button only for orders that have a waybill.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.TrackOrderActivity;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreOrder;

final class TrackOrderClickListener implements View.OnClickListener {
	
	final MyOrdersAdapter adapter;
	
	TrackOrderClickListener(MyOrdersAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		// The tag holds the row position that MyOrdersAdapter set at bind time.
		int index = Integer.parseInt(view.getTag().toString().trim());
		SchoolStoreOrder order = adapter.orders.get(index);
		Intent i = new Intent(adapter.context, TrackOrderActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("TransactionId",order.transactionId);
		i.putExtra("SchoolStoreSaleId",order.schoolStoreSaleId);
		adapter.context.startActivity(i);
	}
}
