/*
 * Dialog button handler that cancels the dialog and then finishes the splash activity, closing
 * that screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {

  final SplashActivity activity;

  ExitDialogClickListener(SplashActivity splashactivity) {
    activity = splashactivity;
  }

  public final void onClick(DialogInterface dialoginterface, int i) {
    dialoginterface.cancel();
    activity.finish();
  }
}
