/*
 * Retry dialog handler for the splash screen. On the positive button it requests the phone
 * permission again; any other button does nothing.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;

final class RetryDialogClickListener implements DialogInterface.OnClickListener {

  final SplashActivity activity;

  RetryDialogClickListener(SplashActivity splashactivity) {
    activity = splashactivity;
  }

  public final void onClick(DialogInterface dialoginterface, int i) {
    switch (i) {
      default:
        return;

      // -1 is DialogInterface.BUTTON_POSITIVE.
      case -1:
        break;
    }
    activity.requestPhonePermission();
  }
}
