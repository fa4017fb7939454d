/*
 * Dialog listener that only closes the dialog; the activity reference is not used.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;

/**
 * NO on the toolbar logout confirmation: closes the dialog and stays logged in.
 */
final class OptionsLogoutNoListener implements DialogInterface.OnClickListener {

    final NavigationActivity activity;

    OptionsLogoutNoListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing else changes, so the session and screen stay as they were.
        dialog.dismiss();
    }
}
