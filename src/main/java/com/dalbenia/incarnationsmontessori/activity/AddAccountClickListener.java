/*
 * Click handler used by NavigationActivity; each click starts AddSiblingsActivity with an intent
 * built from the application context that carries no extras.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.view.View;

/**
 * The "add account" row of the side menu: opens the list of siblings that can be added.
 */
final class AddAccountClickListener implements View.OnClickListener {

    final NavigationActivity activity;

    AddAccountClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), AddSiblingsActivity.class);
        activity.startActivity(intent);
    }
}
