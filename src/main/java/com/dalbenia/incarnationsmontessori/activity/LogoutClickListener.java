/*
 * Logs the user out. It clears the "isloggedin" flag through FeeActivity's shared preferences
 * editor, opens LoginActivity marked as coming from the splash screen, and finishes the fee
 * screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class LogoutClickListener
        implements android.content.DialogInterface.OnClickListener {
    final FeeActivity activity;

    LogoutClickListener(FeeActivity feeactivity) {
        super();
        activity = feeactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        FeeActivity.prefsEditor.putBoolean("isloggedin", false);
        // commit writes synchronously, so the flag is saved before the login screen starts.
        FeeActivity.prefsEditor.commit();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("From", "FromSplash");
        // Raw flag mask applied to the login intent.
        intent.addFlags(0x10008000);
        activity.startActivity(intent);
        activity.finish();
    }
}
