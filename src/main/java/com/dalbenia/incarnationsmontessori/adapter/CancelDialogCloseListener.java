/*
 * Closes the shared cancel-order dialog of a MyOrdersAdapter when its close icon is tapped. It
 * does nothing if the dialog is missing or already hidden.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

final class CancelDialogCloseListener implements View.OnClickListener {

	final MyOrdersAdapter adapter;

	CancelDialogCloseListener(MyOrdersAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View view) {
		if (adapter.cancelDialog != null && adapter.cancelDialog.isShowing()) {
			adapter.cancelDialog.dismiss();
		}
	}
}
