/*
 * Handles the button of the empty-cart dialog raised by CartItemsLoadTask: it cancels the dialog
 * and simulates a tap on the bill summary activity's go-to-shopping button, so that button's own
 * handler decides where the user goes next.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;

// Referenced classes of package com.dalbenia.incarnationsmontessori.activity:
//            SchoolStoreBillSummaryActivity

final class CartEmptyDialogListener implements DialogInterface.OnClickListener {
	final CartItemsLoadTask task;

	CartEmptyDialogListener(CartItemsLoadTask cartitemsloadtask) {
		super();
		task = cartitemsloadtask;
	}

	public final void onClick(DialogInterface dialog, int i) {
		dialog.cancel();
		task.activity.goToShoppingButton.performClick();
	}
}
