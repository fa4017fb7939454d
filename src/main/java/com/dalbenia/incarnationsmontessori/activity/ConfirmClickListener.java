/*
 * Handles the confirmation dialog's buttons: the positive button makes the base activity refresh
 * its address, and any other button returns without doing anything here.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    ConfirmClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            default:
                return;
            case DialogInterface.BUTTON_POSITIVE:
                this.activity.refreshAddress();
        }
    }
}
