/*
 * Handles the confirm click of the alternate-mobile dialog. Trimmed input of at least ten
 * characters goes into the fragment's mother phone view and the dialog closes. Empty or shorter
 * input shows a toast instead.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class AlternateMobileConfirmListener implements View.OnClickListener {
	final ParentFragment parent;
    final EditText input;
    final Dialog dialog;
	
    AlternateMobileConfirmListener(ParentFragment fragment, EditText text, Dialog dialog) {
		this.parent = fragment;		
		this.input = text;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {

		if (input.getText().toString().trim().length() != 0) {
			// Only the length is checked, not the characters: "12345 67890" trims to eleven
			// characters and passes.
			if (input.getText().toString().trim().length() >= 10) {
				parent.count = 0;
				parent.motherPhoneText.setText(input.getText().toString());
				ParentFragment.refreshParentDetails(parent);
				dialog.dismiss();
			} else {
				Toast.makeText(parent.context,
						"Enter Valid Mobile Number", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(parent.context, "Enter Mobile Number",
					Toast.LENGTH_SHORT).show();
		}
	}
}
