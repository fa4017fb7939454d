/*
 * Forwards a click to NavigationActivity.navigateToHome with a null argument, so everything the
 * Home row does lives in that method.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

/**
 * The Home row at the top of the side menu: shows the home screen and closes the drawer.
 */
final class HomeClickListener implements View.OnClickListener {

    final NavigationActivity activity;

    HomeClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.navigateToHome(null);
    }
}
