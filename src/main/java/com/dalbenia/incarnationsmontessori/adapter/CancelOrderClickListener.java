/*
 * Opens the adapter's shared cancel dialog for the tapped order row and records which sale is
 * being cancelled, so that CancelReasonSubmitListener can read it later.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

import com.dalbenia.incarnationsmontessori.model.SchoolStoreOrder;

final class CancelOrderClickListener implements View.OnClickListener {
	
	final MyOrdersAdapter adapter;
	
	CancelOrderClickListener(MyOrdersAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		// The tag is the row index that MyOrdersAdapter.getView writes on the cancel view, so a
		// tag of 3 selects the fourth order.
		int index = Integer.parseInt(view.getTag().toString().trim());
		SchoolStoreOrder order = adapter.orders.get(index);
		// One dialog serves every row, so a reason typed for an earlier order is cleared first.
		adapter.reasonInput.setText("");
		if (adapter.cancelDialog != null && !adapter.cancelDialog.isShowing()) {
			adapter.cancelDialog.show();
		}
		adapter.selectedSaleId = order.schoolStoreSaleId;
	}
}
