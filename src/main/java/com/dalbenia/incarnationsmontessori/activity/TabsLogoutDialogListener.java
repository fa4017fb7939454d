/*
 * Ends the session the same way as the overflow menu path: it sets isloggedin to false, then
 * starts the login screen with the FromSplash marker as the only activity of a new task.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * YES of the logout dialog opened from the action bar's logout action: marks the user logged out and opens the login screen on a new task.
 */
final class TabsLogoutDialogListener
        implements android.content.DialogInterface.OnClickListener {
    final FeeDetailsTabsActivity activity;

    TabsLogoutDialogListener(FeeDetailsTabsActivity feedetailstabsactivity) {
        super();
        activity = feedetailstabsactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.prefsEditor.putBoolean("isloggedin", false);
        // commit is used rather than apply, so the cleared flag is saved before this activity
        // finishes.
        activity.prefsEditor.commit();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("From", "FromSplash");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
