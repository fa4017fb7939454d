/*
 * Opens the pay screen for the order whose row index is stored in the tapped view's tag. It passes
 * the order's ids, totals, delivery-charge details, sale date and kit flag as intent extras.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.MySchoolStoreOrdersItemsToPayActivity;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreOrder;

final class PayNowClickListener implements View.OnClickListener {
	
	final MyOrdersAdapter adapter;
	
	PayNowClickListener(MyOrdersAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		// MyOrdersAdapter.getView sets this tag from the row position, so it indexes
		// adapter.orders directly.
		int position = Integer.parseInt(view.getTag().toString().trim());
		SchoolStoreOrder order = adapter.orders.get(position);
		Intent i = new Intent(adapter.context, MySchoolStoreOrdersItemsToPayActivity.class);
		// NEW_TASK is needed because the adapter's context may not be an Activity, and starting an
		// activity from a non-Activity context requires that flag.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("TransactionId", order.transactionId);
		// The academic year id is sent as a string, unlike the sale id, which goes as is.
		i.putExtra("AcademicYearId", String.valueOf(order.academicYearId));
		i.putExtra("SaleTotal", order.saleTotal);
		i.putExtra("DeliveryCharges", order.deliveryCharges);
		i.putExtra("DeliveryChargesDisplayName", order.deliveryChargesDisplayName);
		i.putExtra("SchoolStoreSaleId", order.schoolStoreSaleId);
		i.putExtra("Date", order.saleDate);
		i.putExtra("IsKit", order.isKit);
		adapter.context.startActivity(i);
	}
}
