/*
 * Stores the tapped topic's id and name on the adapter, titles the dialog "Sub Topics" and opens
 * the sub-topic dialog. A topic without sub-topics gets only a toast.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.model.ChapterTopic;

final class SubTopicClickListener implements View.OnClickListener {

	final LearningContentAdapter owner;

	SubTopicClickListener(LearningContentAdapter adapter) {
		owner = adapter;
	}

	@Override
	public final void onClick(View v) {
		ChapterTopic selectedTopic = (ChapterTopic) v.getTag();
		
		if (selectedTopic.subTopics != null && selectedTopic.subTopics.size() > 0) {
			// ContentClickListener later sends these stored values as its TopicId and TopicName
			// extras.
			owner.pageSize = selectedTopic.topicId;
			owner.sectionTitle = selectedTopic.topicName;
			owner.titleView.setText("Sub Topics");
			LearningContentAdapter.showSubTopicDialog(owner, selectedTopic.subTopics);
		} else {
			Toast.makeText(owner.context, "Sub topics not available",
					Toast.LENGTH_SHORT).show();
		}
	}
}
