/*
 * Sends a topic completion update on a background thread, passing the activity's user, student,
 * school, class, syllabus, topic and subject ids with requestId. No pre or post step is defined,
 * so the UI never reacts, and the reply is only kept in response.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;

public final class TopicCompletionTask extends AsyncTask<Object, Object, String> {

	org.c.a.j response;
	final LearningTopicDetailsActivity activity;
	int requestId;

	TopicCompletionTask(LearningTopicDetailsActivity activity, int requestId) {
		super();
		this.activity = activity;
		this.requestId = requestId;
	}

	private String sendRequest() {
		try {
			// classId, syllabusId and topicId are strings parsed as ints, and a bad value throws
			// and is caught before any request.
			response = WebServiceClient.updateTopicCompletion(activity.context, activity.userId, activity.studentId, activity.schoolId,
					Integer.parseInt(activity.classId), Integer.parseInt(activity.syllabusId), Integer.parseInt(activity.topicId), activity.subjectId, requestId);

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return null;
	}

	@Override
	protected String doInBackground(Object... arg0) {

		return sendRequest();
	}
}
