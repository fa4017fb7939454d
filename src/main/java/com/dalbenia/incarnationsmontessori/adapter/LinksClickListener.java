/*
 * Stores the tapped topic's id and name on the adapter and sets the dialog title to "Links". It
 * then opens the adapter's content dialog with the topic's links, or shows a toast when the topic
 * has none.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.model.ChapterTopic;

final class LinksClickListener implements View.OnClickListener {

	final LearningContentAdapter owner;

	LinksClickListener(LearningContentAdapter adapter) {
		owner = adapter;
	}

	@Override
	public final void onClick(View v) {
		// The row view's tag must hold the ChapterTopic.
		ChapterTopic selectedTopic = (ChapterTopic) v.getTag();
		
		if (selectedTopic.links != null && selectedTopic.links.size() > 0) {
			owner.pageSize = selectedTopic.topicId;
			owner.sectionTitle = selectedTopic.topicName;
			owner.titleView.setText("Links");
			LearningContentAdapter.showContentDialog(owner, selectedTopic.links);
		} else {
			Toast.makeText(owner.context, "Links not available",
					Toast.LENGTH_SHORT).show();
		}
	}
}
