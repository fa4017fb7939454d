/*
 * Handles the confirm click of the primary-email dialog. A non-empty, valid trimmed address is
 * written to the fragment's father email view and the dialog closes. Otherwise a toast asks for an
 * email.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class PrimaryEmailConfirmListener implements View.OnClickListener {
	final ParentFragment parent;
    final EditText input;
    final Dialog dialog;
	
    PrimaryEmailConfirmListener(ParentFragment fragment, EditText text, Dialog dialog) {
		this.parent = fragment;		
		this.input = text;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {

		if (input.getText().toString().trim().length() != 0) {
			if (ParentFragment.isValidEmail(input.getText().toString().trim())) {
				// count is set to 1 here and to 0 by the alternate email and mobile listeners,
				// always before refreshParentDetails is called.
				parent.count = 1;
				parent.fatherEmailIdText.setText(input.getText().toString());
				ParentFragment.refreshParentDetails(parent);
				dialog.dismiss();
			} else {
				Toast.makeText(parent.context, "Enter Valid Email",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(parent.context, "Enter Email", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
