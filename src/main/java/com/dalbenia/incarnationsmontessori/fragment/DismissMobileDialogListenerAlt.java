/*
 * Click handler that dismisses the dialog it was built with and changes nothing on the parent
 * fragment's phone fields.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Dialog;
import android.view.View;

final class DismissMobileDialogListenerAlt implements View.OnClickListener {
	final ParentFragment parent;
    final Dialog dialog;
	
    DismissMobileDialogListenerAlt(ParentFragment fragment, Dialog dialog) {
		this.parent = fragment;		
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
