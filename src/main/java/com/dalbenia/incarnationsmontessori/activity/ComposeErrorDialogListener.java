/*
 * Button listener for the send-failure dialog that ComposeMessageTask builds; pressing it reloads
 * the messages of that task's activity through DetailReplyMessageActivity.loadMessages.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;

final class ComposeErrorDialogListener implements DialogInterface.OnClickListener
{
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        DetailReplyMessageActivity.loadMessages(this.task.activity);
    }

    ComposeErrorDialogListener(final ComposeMessageTask task) {
        super();
        this.task = task;
    }

    final ComposeMessageTask task;
}
