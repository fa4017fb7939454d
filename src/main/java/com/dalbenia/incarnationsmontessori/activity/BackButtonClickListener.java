/*
 * Closes the topic content screen on a back tap, first finishing the shared LearningActivity
 * instance when one is set so both screens leave together.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

final class BackButtonClickListener implements View.OnClickListener {

	final LearningTopicWiseContentActivity activity;

	BackButtonClickListener(LearningTopicWiseContentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		if(LearningActivity.instance!=null){
			LearningActivity.instance.finish();	
		}
		
		activity.finish();
	}
}
