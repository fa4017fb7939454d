/*
 * Opens LearningTopicDescriptionActivity for the tapped topic when its description holds text,
 * sending topic, subject and chapter values with an empty SubTopic; otherwise it shows a toast.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.LearningTopicDescriptionActivity;
import com.dalbenia.incarnationsmontessori.model.ChapterTopic;

final class TopicDescriptionClickListener implements View.OnClickListener {

	final LearningContentAdapter owner;

	TopicDescriptionClickListener(LearningContentAdapter adapter) {
		owner = adapter;
	}

	@Override
	public final void onClick(View v) {
		ChapterTopic selectedTopic = (ChapterTopic) v.getTag();
		
		String description = selectedTopic.description;
		// Null, empty and the literal string "null" all count as no description.
		if (description != null && description.length() > 0
				&& !description.equalsIgnoreCase("null")) {
			Intent intent = new Intent(owner.context,
					LearningTopicDescriptionActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("TopicId", selectedTopic.topicId);
			intent.putExtra("TopicName", selectedTopic.topicName);
			intent.putExtra("Description", selectedTopic.description);
			intent.putExtra("SubjectName", owner.header);
			intent.putExtra("SubjectGUID", owner.subtitle);
			intent.putExtra("ChapterId", owner.position);
			// SubTopic is sent empty here, whereas ContentClickListener fills it with a session's
			// topicPart.
			intent.putExtra("SubTopic", "");

			owner.context.startActivity(intent);
		} else {
			Toast.makeText(owner.context, "Topic description not available",
					Toast.LENGTH_SHORT).show();
		}
	}
}
