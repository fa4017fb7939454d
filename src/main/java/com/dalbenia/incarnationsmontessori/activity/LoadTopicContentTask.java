/*
 * Loads the content items for a topic in the background and shows them in the activity's content
 * list. doInBackground stores the web service answer in response. onPostExecute hides the progress
 * dialog and reads the Get_LearningContentByTopicResult text as a JSON array. It rebuilds the
 * activity's shared topicFiles list, one TopicFile per element, from TopicFileName, TopicFilePath
 * and TypeName, then sets a new TopicAdapter over that list.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dalbenia.incarnationsmontessori.adapter.TopicAdapter;
import com.dalbenia.incarnationsmontessori.model.TopicFile;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

public final class LoadTopicContentTask extends AsyncTask<Object, Object, String> {

	final LearningTopicWiseContentActivity activity;
	org.c.a.j response;
	
	public LoadTopicContentTask(LearningTopicWiseContentActivity activity) {
		super();
		this.activity = activity;
	}

	private String sendRequest() {
		
		try {
			response = WebServiceClient.getLearningContentByTopic(activity.context,activity.topicId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPreExecute()
	{
		activity.progressDialog.show();
	}

	@Override
	protected String doInBackground(Object... arg0) {

		return sendRequest();
	}

	@Override
	protected void onPostExecute(String result) {

		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		
		if (response != null) {

			try {
				if (response.b("Get_LearningContentByTopicResult") != null) {

					String responseData = response.b("Get_LearningContentByTopicResult").toString();
					
					
					// Clearing first makes a reload replace the items instead of appending to
					// them. If parsing fails part way, the list keeps only the items read so far
					// and the adapter is not replaced.
					activity.topicFiles.clear();
					
					JSONArray contentArray = new JSONArray(responseData);
					for(int i=0;i<contentArray.length();i++)
					{
						 JSONObject topicFileObject = contentArray.getJSONObject(i);
											 
						 TopicFile topicFile = new TopicFile();
						 topicFile.topicFileName = topicFileObject.getString("TopicFileName");
						 topicFile.topicFilePath = topicFileObject.getString("TopicFilePath");
						 topicFile.typeName=topicFileObject.getString("TypeName");
						 
						 activity.topicFiles.add(topicFile);
					}
					
					TopicAdapter adapter = new TopicAdapter(activity.context,activity.currentActivity,activity.topicFiles);
					activity.contentListView.setAdapter(adapter);
					
				} else {
					AppUtils.showNetworkErrorDialog(activity.currentActivity);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		} else {
			AppUtils.showNetworkErrorDialog(activity.currentActivity);
		}
	}

}
