/*
 * When the view is tapped, passes the captured kit-items activity to the activity's static
 * showLanguages method.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

final class KitCatClickListener implements View.OnClickListener {
    final SchoolStoreKitCatWiseItemsActivity activity;

    KitCatClickListener(SchoolStoreKitCatWiseItemsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        SchoolStoreKitCatWiseItemsActivity.showLanguages(this.activity);
    }
}
