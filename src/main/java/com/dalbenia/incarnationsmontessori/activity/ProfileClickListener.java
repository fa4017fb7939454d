/*
 * Opens ProfileTabsActivity when the header photo is tapped; Back returns to the menu because this
 * screen stays open.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.view.View;

/**
 * The photo in the side menu's header: opens the student's profile.
 */
final class ProfileClickListener implements View.OnClickListener {

    final NavigationActivity activity;

    ProfileClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, ProfileTabsActivity.class));
    }
}
