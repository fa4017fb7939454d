/*
 * Loads one topic's details for a student and fills the topic details screen. onPostExecute parses
 * the Get_TopicContentDetailsResult JSON object, which carries the last view time, the exercise
 * answer count and four arrays: subtopics, files, links and videos. Each subtopic becomes a
 * SessionTopic, and each file, link and video becomes a TopicFile tagged with its kind, so
 * bindFileDetails lays out all three the same way. Each section is shown when its list has items
 * and swapped for its empty-state text otherwise, and the content layout is revealed only at the
 * end.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dalbenia.incarnationsmontessori.model.SessionTopic;
import com.dalbenia.incarnationsmontessori.model.TopicFile;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

public final class LoadTopicDetailsTask extends AsyncTask<Object, Object, String> {

	final LearningTopicDetailsActivity activity;
	org.c.a.j response;

	public LoadTopicDetailsTask(LearningTopicDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	private String fetchTopicDetails() {
		try {
			// topicId is a string parsed to an int here. A parse error is caught and leaves
			// response null, which leads to the network error dialog.
			response = WebServiceClient.getTopicContentDetails(activity.context, Integer.parseInt(activity.topicId), activity.studentId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return null;
	}
 
	protected void onPreExecute() {
		activity.progressDialog.show();
	}

	@Override
	protected String doInBackground(Object... arg0) {
		return fetchTopicDetails();
	}

	@Override
	protected void onPostExecute(String result) {

		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

		if (response != null) {

			try {
				if (response.b("Get_TopicContentDetailsResult") != null) {

					String responseData = response.b("Get_TopicContentDetailsResult").toString();

					String lastUpdatedOn;

					JSONObject jObject = new JSONObject(responseData);
					// Every top-level key is read before any view changes, so a missing key throws
					// before the screen is touched, and the exception is only logged.
					lastUpdatedOn = jObject.getString("LastTopicViewTime");

					JSONArray sessionWiseTopic = jObject.getJSONArray("subtopics");
					JSONArray contentFiles = jObject.getJSONArray("files");
					JSONArray contentLinks = jObject.getJSONArray("links");
					JSONArray contentvideos = jObject.getJSONArray("videos");

					activity.exerciseAnswerCount = jObject.getInt("TopicExerciseAnswerCount");

					ArrayList<SessionTopic> sessionWiseTopicList = new ArrayList<SessionTopic>();
					
					for(int i=0;i<sessionWiseTopic.length();i++){
						JSONObject sessionObject = sessionWiseTopic.getJSONObject(i);
						
						SessionTopic topic = new SessionTopic();
						
						topic.sessionName = sessionObject.getString("SessionName");
						topic.topicPart = sessionObject.getString("TopicPart");
						topic.sessionTopicId = sessionObject.getInt("SessionWiseTopicID");
						
						sessionWiseTopicList.add(topic);
					}
					
					// An empty subtopic array hides both the subtopic list and its header, so no
					// empty section is shown.
					if(sessionWiseTopicList.size()>0){
						
						activity.bindSubtopicList(sessionWiseTopicList);
						
						activity.subtopicLayout.setVisibility(View.VISIBLE);
						activity.subtopicHeader.setVisibility(View.VISIBLE);
					}else{
						activity.subtopicLayout.setVisibility(View.GONE);
						activity.subtopicHeader.setVisibility(View.GONE);
					}
					
					// Each source names its fields differently. Files use TopicFileName and
					// TopicFilePath, links use LinkDescription and Link, and videos use FileName
					// and FilePath, but all map onto the same TopicFile fields with an id and view
					// count.
					ArrayList<TopicFile> files = new ArrayList<>();
					ArrayList<TopicFile> links = new ArrayList<>();
					ArrayList<TopicFile> videos = new ArrayList<>();

					for (int i = 0; i < contentFiles.length(); i++) {

						JSONObject jobject = contentFiles.getJSONObject(i);

						TopicFile file = new TopicFile();

						file.topicFileName = jobject.getString("TopicFileName");
						file.topicFilePath = jobject.getString("TopicFilePath");
						file.fileId = jobject.getInt("FileID");
						file.viewCount = jobject.getInt("Viewcount");
						file.typeName="File";

						files.add(file);
					}

					for (int i = 0; i < contentLinks.length(); i++) {

						JSONObject jobject = contentLinks.getJSONObject(i);

						TopicFile link = new TopicFile();

						link.topicFileName = jobject.getString("LinkDescription");
						link.topicFilePath = jobject.getString("Link");
						link.fileId = jobject.getInt("LinkID");
						link.viewCount = jobject.getInt("Viewcount");
						link.typeName="Link";

						links.add(link);
					}

					for (int i = 0; i < contentvideos.length(); i++) {

						JSONObject jobject = contentvideos.getJSONObject(i);

						TopicFile video = new TopicFile();

						video.topicFileName = jobject.getString("FileName");
						video.topicFilePath = jobject.getString("FilePath");
						video.fileId = jobject.getInt("FileID");
						video.viewCount = jobject.getInt("Viewcount");
						video.typeName="Video";

						videos.add(video);
					}

					
					activity.lastViewTimeText.setText(lastUpdatedOn);


					// For example, a reply with two files and no links shows the files layout and
					// the no-links text.
					if (files.size() > 0) {

						activity.bindFileDetails(files, activity.filesLayout);
						activity.filesLayout.setVisibility(View.VISIBLE);
						activity.noFilesText.setVisibility(View.GONE);
					} else {
						activity.filesLayout.setVisibility(View.GONE);
						activity.noFilesText.setVisibility(View.VISIBLE);
					}

					if (links.size() > 0) {
						activity.bindFileDetails(links, activity.linksLayout);
						activity.linksLayout.setVisibility(View.VISIBLE);
						activity.noLinksText.setVisibility(View.GONE);
					} else {
						activity.linksLayout.setVisibility(View.GONE);
						activity.noLinksText.setVisibility(View.VISIBLE);
					}

					if (videos.size() > 0) {
						activity.bindFileDetails(videos, activity.videosLayout);
						activity.videosLayout.setVisibility(View.VISIBLE);
						activity.noVideosText.setVisibility(View.GONE);
					} else {
						activity.videosLayout.setVisibility(View.GONE);
						activity.noVideosText.setVisibility(View.VISIBLE);
					}

					// A count above zero switches the button label to View Results, and zero or
					// less keeps Take Test.
					if (activity.exerciseAnswerCount > 0) {
						activity.testButtonText.setText("View Results");

					} else {
						activity.testButtonText.setText("Take Test");
					}
					
					// Revealed last, so a failure in any earlier step leaves the content layout as
					// it was.
					activity.contentLayout.setVisibility(View.VISIBLE);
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
