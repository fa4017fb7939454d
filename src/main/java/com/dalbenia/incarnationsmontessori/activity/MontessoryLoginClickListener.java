/*
 * Handles the Montessori login button on the splash screen the same way as the branch button, but
 * stores branch id 56 and the Montessori colors. When no user is logged in, it commits these
 * preferences, opens the login screen tagged as coming from the splash, and finishes the splash
 * activity.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.R;

final class MontessoryLoginClickListener implements View.OnClickListener {

  final SplashActivity activity;

  MontessoryLoginClickListener(SplashActivity splashactivity) {
    activity = splashactivity;
  }

  public final void onClick(android.view.View view) {
    // Clicks do nothing once a user is logged in.
    if (!SplashActivity.loggedIn) {
      Intent intent = new Intent(activity, LoginActivity.class);
      activity.prefsEditor.putInt("IncarnationBranchId", 56);
      activity.prefsEditor.putInt("Main_login_Color", activity.getResources().getColor(R.color.IncarnationMontessoryColor));
      activity.prefsEditor.putInt("Main_login_Color", activity.getResources().getColor(R.color.IncarnationMontessoryDarkColor));
      activity.prefsEditor.commit();
      intent.putExtra("From", "FromSplash");
      activity.startActivity(intent);
      activity.finish();
    }
  }
}
