/*
 * Click handler for a date field in EditProfileDetailsActivity. It first stores the clicked view's
 * tag as the activity's dateEntry, then opens the date picker with the field's trimmed text, so
 * dateEntry is already set when showDatePicker runs. The tag must be an EditSettingsEntry, or the
 * cast throws.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;
import android.widget.EditText;

import com.dalbenia.incarnationsmontessori.model.EditSettingsEntry;

final class ProfileEditClickListener implements View.OnClickListener {

    final EditProfileDetailsActivity activity;
    final EditText text;

    ProfileEditClickListener(EditProfileDetailsActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dateEntry = (EditSettingsEntry) view.getTag();
        this.activity.showDatePicker(this.text.getText().toString().trim());
    }
}
