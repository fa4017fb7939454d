/*
 * Dialog button listener that only cancels the dialog whose button was pressed, which also fires
 * any cancel listener set on that dialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
    CancelDialogListener(final DetailReplyMessageActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.cancel();
    }

    final DetailReplyMessageActivity activity;
}
