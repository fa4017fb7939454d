/*
 * Handles OK on the reply-failure dialog by calling the adapter's onReplySent, the same callback a
 * successful reply triggers.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.DialogInterface;

final class ReplyErrorDialogListener implements DialogInterface.OnClickListener {
    final ReplyMessageTask owner;

    ReplyErrorDialogListener(ReplyMessageTask replyMessageTask) {
		owner = replyMessageTask;
	}

	@Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    	owner.owner.onReplySent();
    }
}
