/*
 * Opens LearningTopicDescriptionActivity for a tapped session topic. It passes the topic id and
 * name, the session text as "Description", the sub-topic, the subject name and the chapter id. A
 * session with no text gets a toast instead.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.model.SessionTopic;

import java.util.ArrayList;

final class TopicItemClickListener implements View.OnClickListener {

    final LearningTopicDetailsActivity activity;

   final ArrayList topics;


    TopicItemClickListener(LearningTopicDetailsActivity learningTopicDetailsActivity, ArrayList arrayList) {
        this.activity = learningTopicDetailsActivity;
        this.topics = arrayList;
    }

    @Override
    public final void onClick(View view) {
        // The view tag holds the row position as text; a non-numeric tag throws.
        int position = Integer.parseInt(view
                .getTag().toString().trim());
        SessionTopic sessionTopic = (SessionTopic) topics
                .get(position);
        // null, the text "null" and an empty name all mean that no content was added.
        if (sessionTopic.sessionName != null
                && !sessionTopic.sessionName
                .equalsIgnoreCase("null")
                && sessionTopic.sessionName.length() > 0) {
            Intent intent = new Intent(
                    activity.context,
                    LearningTopicDescriptionActivity.class);
            // topicId is a string on the activity, must parse as an integer here, and is sent as
            // an int extra.
            intent.putExtra("TopicId",
                    Integer.parseInt(activity.topicId));
            intent.putExtra("TopicName",
                    activity.topicName);

            intent.putExtra("Description",
                    sessionTopic.sessionName);
            intent.putExtra("SubTopic",
                    sessionTopic.topicPart);
            intent.putExtra("SubjectName",
                    activity.subjectName);
            intent.putExtra("ChapterId",
                    activity.chapterId);

            activity.startActivity(intent);
        } else {
            Toast.makeText(
                    activity.context,
                    "Content not added",
                    Toast.LENGTH_SHORT)
                    .show();
        }

    }
}
