/*
 * Closes the dialog it is attached to through cancel() rather than dismiss(), so a cancel listener
 * on that dialog fires too; the button index is ignored.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;

/**
 * NO of a logout dialog of the fee tabs screen: only closes the dialog.
 */
final class TabsCancelDialogListener
        implements android.content.DialogInterface.OnClickListener {
    final FeeDetailsTabsActivity activity;

    TabsCancelDialogListener(FeeDetailsTabsActivity feedetailstabsactivity) {
        super();
        activity = feedetailstabsactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
