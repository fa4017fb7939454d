/*
 * Opens LearningTopicDescriptionActivity for the tapped topic, passing its id, name and
 * description plus the fragment's subjectId and gradeId as extras.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalbenia.incarnationsmontessori.activity.LearningTopicDescriptionActivity;

final class TopicItemClickListener implements AdapterView.OnItemClickListener {
    final LearningTopicsFragment fragment;

    TopicItemClickListener(LearningTopicsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.context, LearningTopicDescriptionActivity.class);
        // The clicked position indexes fragment.topics directly, so the list must show topics in
        // that list's order.
        intent.putExtra("TopicId",fragment.topics.get(position).topicId);
        intent.putExtra("TopicName",fragment.topics.get(position).topicName);
        intent.putExtra("Description",fragment.topics.get(position).description);
        // The "SubjectName" extra carries subjectId and the "ChapterId" extra carries gradeId, so
        // the receiving screen reads those keys.
        intent.putExtra("SubjectName",fragment.subjectId);
        intent.putExtra("ChapterId",fragment.gradeId);
        // FLAG_ACTIVITY_NEW_TASK is added to the intent before it is started from the fragment.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }
}
