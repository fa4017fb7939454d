/*
 * Cancels the FeeActivity dialog whose button was pressed, whichever button it was.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;

final class CancelDialogClickListener
        implements android.content.DialogInterface.OnClickListener {
    final FeeActivity activity;

    CancelDialogClickListener(FeeActivity feeactivity) {
        super();
        activity = feeactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
