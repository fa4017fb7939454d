/*
 * OK handler for the upgrade dialog from SplashLoginTask. It opens the activity's playStoreUrl
 * with an ACTION_VIEW intent and finishes the splash activity, so the outdated app does not
 * continue past the splash.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UpgradeClickListener2 implements DialogInterface.OnClickListener {

  final SplashLoginTask task;

  UpgradeClickListener2(SplashLoginTask splashlogintask) {
    task = splashlogintask;
  }

  @SuppressLint({
          "NewApi"
  })
  public final void onClick(DialogInterface dialoginterface, int i) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(task.activity.playStoreUrl));
    task.activity.startActivity(intent);
    task.activity.finish();
  }
}
