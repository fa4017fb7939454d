/*
 * Dialog button handler that cancels whichever dialog delivered the click, ignoring the button id.
 * It keeps a reference to the chat fragment it was built for.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.DialogInterface;

final class CancelDialogListener3 implements DialogInterface.OnClickListener {
	final ParentChatFragment chatFragment;
	
	CancelDialogListener3(ParentChatFragment chatFragment) {
		this.chatFragment = chatFragment;		
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		//-- cancel to dismiss info
		dialog.cancel();
	}		
}
