/*
 * Logs out from the toolbar confirmation by writing the flag through NavigationActivity's shared
 * editor. It then finishes the profile list if one is open, and replaces this screen with
 * LoginActivity.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * YES on the toolbar logout confirmation: clears the logged-in flag and opens the login screen, closing the child list
 * and this screen so that Back cannot return to them.
 */
final class OptionsLogoutYesListener implements DialogInterface.OnClickListener {

    final NavigationActivity activity;

    OptionsLogoutYesListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The editor is static on NavigationActivity and shared; commit writes synchronously, so
        // the flag is stored before the login screen starts.
        NavigationActivity.prefsEditor.putBoolean("isloggedin", false);
        NavigationActivity.prefsEditor.commit();
        Intent intent = new Intent(activity, LoginActivity.class);
        // Login is opened with the same "From" value the splash uses.
        intent.putExtra("From", "FromSplash");
        // The list reference can be null when it was never opened or was already cleared.
        if (ProfileActivity.currentActivity != null) {
            ProfileActivity.currentActivity.finish();
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
