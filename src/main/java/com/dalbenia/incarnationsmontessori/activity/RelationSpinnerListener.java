/*
 * Fills the main visitor's details when a relation is picked on the gate pass form. The chosen
 * relation becomes visitorExtra. For Father or Mother, the name and phone are read from
 * preferences and the details panel is shown; for any other relation they are blanked. When both
 * name and mobile are non-empty, the manual entry fields are hidden and pendingCount is set to 1;
 * otherwise the fields are shown and pendingCount is 0.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalbenia.incarnationsmontessori.R;

final class RelationSpinnerListener implements AdapterView.OnItemSelectedListener {

  final StudentPickupGatePassActivity activity;

  RelationSpinnerListener(StudentPickupGatePassActivity studentpickupgatepassactivity) {
    activity = studentpickupgatepassactivity;
  }

  public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
    // The position indexes the relationships array, so its order must match the spinner's items.
    activity.visitorExtra = activity.relationships[i];
    // Clears any photo left from a previous selection.
    activity.photoBase64 = "";
    activity.visitorDetailsLayout.setVisibility(View.GONE);
    // The comparison ignores case, so "father" also matches.
    if (activity.visitorExtra.equalsIgnoreCase("Father")) {
      activity.visitorName = activity.prefs.getString("Father_name", "");
      activity.visitorMobile = activity.prefs.getString("Father_phone", "");
      activity.visitorDetailsLayout.setVisibility(View.VISIBLE);
    } else if (activity.visitorExtra.equalsIgnoreCase("Mother")) {
      activity.visitorName = activity.prefs.getString("Mother_name", "");
      activity.visitorMobile = activity.prefs.getString("Mother_phone", "");
      activity.visitorDetailsLayout.setVisibility(View.VISIBLE);

    } else {
      activity.visitorName = "";
      activity.visitorMobile = "";
      activity.visitorDetailsLayout.setVisibility(View.GONE);
    }
    activity.visitorNameText.setText(activity.visitorName);
    activity.visitorMobileText.setText(activity.visitorMobile);
    activity.visitorNameEdit.setText(activity.visitorName);
    activity.visitorMobileEdit.setText(activity.visitorMobile);
    // A Father or Mother choice with a blank stored name or phone falls to the else branch, so the
    // user can type the details.
    if (activity.visitorName != null && activity.visitorName.length() > 0 && activity.visitorMobile != null
            && activity.visitorMobile.length() > 0) {
      activity.visitorNameLayout.setVisibility(View.GONE);
      activity.visitorMobileLayout.setVisibility(View.GONE);
      activity.pendingCount = 1;
    } else {
      activity.visitorNameLayout.setVisibility(View.VISIBLE);
      activity.visitorMobileLayout.setVisibility(View.VISIBLE);
      activity.pendingCount = 0;
    }
    try {
      String url = "";
      if (url.length() > 0) {
        com.bumptech.glide.Glide.with(activity.context)
                .load(url)
                .apply(new com.bumptech.glide.request.RequestOptions().circleCrop())
                .into(activity.visitorPicView);
      } else {
        // The visitor photo is reset to the placeholder image.
        activity.visitorPicView.setImageResource(R.drawable.nopicture);
      }
    } catch (Exception exception1) {
      exception1.printStackTrace();
    }
  }

  public final void onNothingSelected(AdapterView adapterview) {
  }
}
