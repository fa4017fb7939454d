/*
 * Handles the submit button of the cancel dialog. With a non-blank reason it closes the dialog and
 * passes the stored sale id and the reason to the adapter's callback; with a blank reason it shows
 * a short prompt instead.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;
import android.widget.Toast;

final class CancelReasonSubmitListener implements View.OnClickListener {
	
	final MyOrdersAdapter adapter;
	
	CancelReasonSubmitListener(MyOrdersAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		// Because of the trim, a reason made only of spaces counts as empty and takes the prompt
		// branch.
		String comment = adapter.reasonInput.getText().toString().trim();
		if (comment.length() > 0) {
			if (adapter.cancelDialog != null && adapter.cancelDialog.isShowing()) {
				adapter.cancelDialog.dismiss();
			}
			adapter.cancelListener.onItemChosen(adapter.selectedSaleId, comment);
		} else {
			Toast.makeText(adapter.context, "Please enter reason", Toast.LENGTH_SHORT).show();
		}
	}
}
