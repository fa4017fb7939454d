/*
 * Opens the assessment for the tapped topic. A topic that already has results goes to the result
 * screen and any other topic goes to the questions screen, both with the same topic, subject and
 * chapter extras. A topic with no questions gets only a toast.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.LearningAssessmentQuestionsActivity;
import com.dalbenia.incarnationsmontessori.activity.LearningAssessmentResultActivity;
import com.dalbenia.incarnationsmontessori.model.ChapterTopic;

final class QuestionsClickListener implements View.OnClickListener {

	final LearningContentAdapter owner;

	QuestionsClickListener(LearningContentAdapter adapter) {
		owner = adapter;
	}

	@Override
	public final void onClick(View v) {
		ChapterTopic selectedTopic = (ChapterTopic) v.getTag();
		
		// Topics with no questions only show a toast; resultCount is checked only when
		// questions exist.
		if (selectedTopic.questionsCount > 0) {
			Intent intent;
			// Already attempted topics open the result screen
			if (selectedTopic.resultCount > 0) {
				intent = new Intent(owner.context,
						LearningAssessmentResultActivity.class);
			} else {
				intent = new Intent(owner.context,
						LearningAssessmentQuestionsActivity.class);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Unlike the files, links and videos listeners, this listener does not store the topic
			// on the adapter; it passes topicId and topicName directly as extras.
			intent.putExtra("TopicId", selectedTopic.topicId);
			intent.putExtra("TopicName", selectedTopic.topicName);
			intent.putExtra("SubjectName", owner.header);
			// owner.subtitle is sent as SubjectGUID and owner.position as ChapterId, the same
			// values the report tasks pass to WebServiceClient.
			intent.putExtra("SubjectGUID", owner.subtitle);
			intent.putExtra("ChapterId", owner.position);
			owner.context.startActivity(intent);
		} else {
			Toast.makeText(owner.context, "Questions not available",
					Toast.LENGTH_SHORT).show();
		}
	}
}
