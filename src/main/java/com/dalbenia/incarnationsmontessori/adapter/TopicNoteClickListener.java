/*
 * Opens LearningTopicNoteActivity for the tapped topic with its id and name, the subject GUID and
 * the chapter id. It makes no check on the topic's content and shows no toast.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.LearningTopicNoteActivity;
import com.dalbenia.incarnationsmontessori.model.ChapterTopic;

final class TopicNoteClickListener implements View.OnClickListener {

	final LearningContentAdapter owner;

	TopicNoteClickListener(LearningContentAdapter adapter) {
		owner = adapter;
	}

	@Override
	public final void onClick(View v) {
		ChapterTopic selectedTopic = (ChapterTopic) v.getTag();
		
		Intent intent = new Intent(owner.context,
				LearningTopicNoteActivity.class);
		// NEW_TASK allows the start from the adapter's context even when that context is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("TopicId", selectedTopic.topicId);
		intent.putExtra("TopicName", selectedTopic.topicName);
		intent.putExtra("SubjectGUID", owner.subtitle);
		intent.putExtra("ChapterId", owner.position);
		owner.context.startActivity(intent);
	}
}
