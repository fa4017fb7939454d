/*
 * Reports in the background that a video was opened, through WebServiceClient.reportVideoOpened.
 * It passes the adapter's user, enrollment, organization and class ids, parsed from strings, along
 * with the chapter, topic, subject and file id.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.os.AsyncTask;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;

import org.c.a.j;

public final class ContentFetchTask extends AsyncTask {

	int fileId;
	j request;
	final LearningContentAdapter owner;

	ContentFetchTask(LearningContentAdapter adapter, int id) {
		owner = adapter;
		fileId = id;
	}

	private String fetchContent() {
		try {
			// Any failure, such as an id string that is not numeric, is only logged, and the task
			// always returns null.
			request = WebServiceClient.reportVideoOpened(owner.context,
					Integer.parseInt(owner.userId),
					Integer.parseInt(owner.enrollmentId),
					Integer.parseInt(owner.organizationId),
					Integer.parseInt(owner.classId), owner.position, owner.pageSize, owner.subtitle, fileId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] unUsed) {
		return fetchContent();
	}
}
