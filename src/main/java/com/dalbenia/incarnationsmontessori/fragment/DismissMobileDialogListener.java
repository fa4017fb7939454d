/*
 * Click handler that only dismisses the dialog passed to its constructor, leaving the parent
 * fragment's mobile numbers as they were.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Dialog;
import android.view.View;

final class DismissMobileDialogListener implements View.OnClickListener {
	final ParentFragment parent;
    final Dialog dialog;
	
    DismissMobileDialogListener(ParentFragment fragment, Dialog dialog) {
		this.parent = fragment;		
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
