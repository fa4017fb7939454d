/*
 * Opens the URL held in the activity's remarks field with an ACTION_VIEW intent, leaving the
 * choice of handler to the system.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the branch's terms and conditions page, when the branch settings gave one.
 */
final class TermsLinkClickListener implements View.OnClickListener {
    TermsLinkClickListener(FeeDueDetailsActivity activity) {
        this.activity = activity;
    }

    final FeeDueDetailsActivity activity;

    @Override
    public void onClick(View view) {
        // Null, empty and the literal text "null" all mean there is no link, and the tap then does
        // nothing.
        if (activity.remarks != null && activity.remarks.length() > 0 && !activity.remarks.equalsIgnoreCase("null")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.remarks));
            activity.startActivity(intent);
        }
    }
}
