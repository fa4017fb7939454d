/*
 * Stores the tapped topic's id and name on the adapter and sets the dialog title to "Videos". It
 * then opens the adapter's content dialog with the topic's videos, or shows a toast when the topic
 * has none.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.model.ChapterTopic;

final class VideosClickListener implements View.OnClickListener {

	final LearningContentAdapter owner;

	VideosClickListener(LearningContentAdapter adapter) {
		owner = adapter;
	}

	@Override
	public final void onClick(View v) {
		// The row view's tag must hold the ChapterTopic.
		ChapterTopic selectedTopic = (ChapterTopic) v.getTag();
		
		if (selectedTopic.videos != null && selectedTopic.videos.size() > 0) {
			owner.pageSize = selectedTopic.topicId;
			owner.sectionTitle = selectedTopic.topicName;
			owner.titleView.setText("Videos");
			LearningContentAdapter.showContentDialog(owner, selectedTopic.videos);
		} else {
			Toast.makeText(owner.context, "Videos not available",
					Toast.LENGTH_SHORT).show();
		}
	}
}
