/*
 * Opens EditProfileDetailsActivity from PersonalFragment on tap, passing an EntryGroupType extra
 * of Student, the same group StudentEditSettingsTask keeps when it reads settings rows.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.EditProfileDetailsActivity;

final class PersonalEditClickListener implements View.OnClickListener {
	final PersonalFragment fragment;

	PersonalEditClickListener(PersonalFragment paramPersonalFragment) {
		this.fragment = paramPersonalFragment;
	}

	@Override
	public final void onClick(View paramView) {
		Intent localIntent = new Intent(this.fragment.context,
				EditProfileDetailsActivity.class);
		localIntent.putExtra("EntryGroupType", "Student");
		this.fragment.startActivity(localIntent);
	}
}
