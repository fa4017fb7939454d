/*
 * Sends a topic view log for LearningTopicDescriptionActivity in the background, using its numeric
 * user id, chapter, topic, subject name and sub-topic.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;

import org.c.a.j;

public final class LoadTopicDescriptionTask extends AsyncTask {

   final  LearningTopicDescriptionActivity activity;

    public LoadTopicDescriptionTask(LearningTopicDescriptionActivity learningTopicDescriptionActivity) {
        activity = learningTopicDescriptionActivity;
    }

    j request;

    private String loadDescription() {
        // This class never reads the reply kept in request, and any exception is caught and
        // printed, so the activity sees no outcome either way.
        try {
             request = SchoolWebService.saveSubjectTopicsViewLog(
                    this.activity.context, Integer.parseInt(this.activity.userId),
                    this.activity.chapterId, this.activity.topicId,
                    this.activity.subjectName, this.activity.subTopic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return loadDescription();
    }

}
