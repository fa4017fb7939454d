/*
 * Click handler that empties NewConversationActivity's attached-files layout by removing all its
 * child views, while the layout itself stays in place.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

final class ClearViewsClickListener implements View.OnClickListener {
    ClearViewsClickListener(NewConversationActivity activity) {
        this.activity = activity;
    }

    final NewConversationActivity activity;

    public void onClick(View v) {
        activity.attachedFilesLayout.removeAllViews();
    }
}
