/*
 * Opens the order-items screen for the tapped row's order. It passes the transaction and receipt
 * numbers, paid date, sale total, delivery charges, sale id, sale date and kit flag.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.MySchoolStoreOrdersItemsActivity;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreOrder;

final class ViewItemsClickListener implements View.OnClickListener {
	
	final MyOrdersAdapter adapter;
	
	ViewItemsClickListener(MyOrdersAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		int position = Integer.parseInt(view.getTag().toString().trim());
		SchoolStoreOrder order = adapter.orders.get(position);
		Intent i = new Intent(adapter.context,
				MySchoolStoreOrdersItemsActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("TransactionId", order.transactionId);
		i.putExtra("ReceiptNo", order.receiptNo);
		i.putExtra("PaidDate", order.paidDate);
		i.putExtra("SaleTotal", order.saleTotal);
		i.putExtra("DeliveryCharges", order.deliveryCharges);
		i.putExtra("SchoolStoreSaleId", order.schoolStoreSaleId);
		i.putExtra("Date", order.saleDate);
		// IsPaid is sent as true for every order, whatever its payment state; unpaid orders reach
		// their pay screen through PayNowClickListener.
		i.putExtra("IsPaid", true);
		i.putExtra("IsKit", order.isKit);
		adapter.context.startActivity(i);
	}
}
