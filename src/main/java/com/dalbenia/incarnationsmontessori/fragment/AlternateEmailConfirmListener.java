/*
 * Handles the confirm click of the alternate-email dialog. A non-empty, valid trimmed address is
 * written to the fragment's mother email view, the parent details are refreshed and the dialog
 * closes. Any other input shows a toast and keeps the dialog open.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class AlternateEmailConfirmListener implements View.OnClickListener {
	final ParentFragment parent;
    final EditText input;
    final Dialog dialog;
	
    AlternateEmailConfirmListener(ParentFragment fragment, EditText text, Dialog dialog) {
		this.parent = fragment;		
		this.input = text;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {

		if (input.getText().toString().trim().length() != 0) {
			if (ParentFragment.isValidEmail(input.getText().toString().trim())) {
				parent.count = 0;
				// The untrimmed text is stored, so surrounding spaces survive even though
				// validation used the trimmed value.
				parent.motherEmailIdText.setText(input.getText().toString());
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
