/*
 * Opens ProfileTabsActivity on top of the topic content screen when the attached view is tapped;
 * the current screen is not finished and stays beneath it.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.view.View;

final class ProfileOpenClickListener implements View.OnClickListener {

	final LearningTopicWiseContentActivity activity;

	ProfileOpenClickListener(LearningTopicWiseContentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		Intent intent = new Intent(activity,ProfileTabsActivity.class);
		activity.startActivity(intent);
		
	}
}
