/*
 * Handles the branch login button on the splash screen. When no user is logged in, it saves branch
 * id 106 and the branch colors to preferences and commits them. It then opens the login screen
 * tagged as coming from the splash, and finishes the splash so back does not return to it.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.R;

final class BranchLoginClickListener implements View.OnClickListener {

  final SplashActivity activity;

  BranchLoginClickListener(SplashActivity splashactivity) {
    activity = splashactivity;
  }

  public final void onClick(android.view.View view) {
    // Clicks do nothing once a user is logged in.
    if (!SplashActivity.loggedIn) {
      Intent intent = new Intent(activity, LoginActivity.class);
      activity.prefsEditor.putInt("IncarnationBranchId", 106);
      activity.prefsEditor.putInt("Main_login_Color", activity.getResources().getColor(R.color.IncarnationsFoundationColor));
      activity.prefsEditor.putInt("Main_login_Color", activity.getResources().getColor(R.color.IncarnationsFoundationDarkColor));
      // commit writes synchronously, so the values are stored before the login screen starts.
      activity.prefsEditor.commit();
      intent.putExtra("From", "FromSplash");
      activity.startActivity(intent);
      activity.finish();
    }
  }
}
