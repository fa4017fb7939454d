/*
 * Changes no preference and no screen, so after the dialog closes the current screen is left as it
 * was.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;

/**
 * NO on the logout item's confirmation: closes the dialog and stays logged in.
 */
final class LogoutNoListener implements DialogInterface.OnClickListener {

    final NavigationActivity activity;

    LogoutNoListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
