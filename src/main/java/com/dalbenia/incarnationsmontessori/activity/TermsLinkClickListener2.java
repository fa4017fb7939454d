/*
 * Opens the terms URL held in the activity's remarks field, which BranchSettingsLoadTask fills,
 * with an ACTION_VIEW intent.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class TermsLinkClickListener2 implements View.OnClickListener {
    TermsLinkClickListener2(OfferFeeDueDetailsActivity activity) {
        this.activity = activity;
    }

    final OfferFeeDueDetailsActivity activity;

    @Override
    public void onClick(View view) {
        // Skips null, empty and the literal text "null", which Android's JSONObject.getString
        // returns for a JSON null value.
        if (activity.remarks != null && activity.remarks.length() > 0 && !activity.remarks.equalsIgnoreCase("null")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.remarks));
            activity.startActivity(intent);
        }
    }
}
