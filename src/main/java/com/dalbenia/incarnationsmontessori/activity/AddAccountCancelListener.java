/*
 * Click handler for a dialog button that only cancels the dialog, so the user stays on
 * AddAccountActivity, whose reference it keeps.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;

/**
 * OK of the add-account message dialog: closes the dialog and leaves the screen open, so another
 * login can be typed.
 */
final class AddAccountCancelListener implements DialogInterface.OnClickListener {
    final AddAccountActivity activity;

    AddAccountCancelListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
