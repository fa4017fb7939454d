/*
 * OK handler for the expired-password dialog shown by SplashLoginTask: it opens the
 * change-password screen and finishes the splash activity, so back cannot return to it.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ChangePasswordClickListener2 implements DialogInterface.OnClickListener {

  final SplashLoginTask task;

  ChangePasswordClickListener2(SplashLoginTask splashlogintask) {
    task = splashlogintask;
  }

  public final void onClick(DialogInterface dialoginterface, int i) {
    Intent intent = new Intent(task.activity.getApplicationContext(), ChangePasswordActivity.class);
    task.activity.startActivity(intent);
    task.activity.finish();
  }
}
