/*
 * Logs the user out when the confirm button is pressed. It clears the logged-in flag, finishes the
 * profile and navigation screens held in static fields, and opens the login screen.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalbenia.incarnationsmontessori.activity.LoginActivity;
import com.dalbenia.incarnationsmontessori.activity.NavigationActivity;
import com.dalbenia.incarnationsmontessori.activity.ProfileActivity;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final NewGalleryFragment fragment;

    LogoutConfirmListener(NewGalleryFragment newGalleryFragment) {
        fragment = newGalleryFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.editor.putBoolean("isloggedin", false);
        // commit writes synchronously, so the cleared flag is stored before any screen is closed
        // or started.
        fragment.editor.commit();
        Intent intent = new Intent(fragment.context, LoginActivity.class);
        intent.putExtra("From", "FromSplash");
        ProfileActivity.currentActivity.finish();
        NavigationActivity.activeInstance.finish();
        fragment.startActivity(intent);
    }
}
