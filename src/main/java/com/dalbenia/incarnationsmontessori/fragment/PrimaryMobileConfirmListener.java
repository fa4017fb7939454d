/*
 * Handles the confirm click of the primary-mobile dialog. Trimmed input of at least ten characters
 * is stored in the fragment's father phone view and the dialog closes. Empty or shorter input
 * shows a toast.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class PrimaryMobileConfirmListener implements View.OnClickListener {
	final ParentFragment parent;
    final EditText input;
    final Dialog dialog;
	
    PrimaryMobileConfirmListener(ParentFragment fragment, EditText text, Dialog dialog) {
		this.parent = fragment;		
		this.input = text;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {

		if (input.getText().toString().trim().length() != 0) {
			if (input.getText().toString().trim().length() >= 10) {
				parent.count = 1;
				// The raw text is stored, so " 9876543210 " keeps its spaces even though the
				// length check trimmed them.
				parent.fatherPhoneText.setText(input.getText().toString());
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
