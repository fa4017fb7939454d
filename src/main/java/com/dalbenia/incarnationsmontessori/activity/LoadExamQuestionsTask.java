/*
 * Fetches one online exam's questions in the background and shows them in the questions screen's
 * pager. onPreExecute shows the activity's progress dialog, and doInBackground stores the web
 * service reply in a field. onPostExecute runs on the UI thread: it hides the dialog, parses the
 * result as a JSON question list with Gson, and binds that list to the pager and its page
 * indicator. A missing reply or missing result shows the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;

import com.dalbenia.incarnationsmontessori.adapter.QuestionPagerAdapter;
import com.dalbenia.incarnationsmontessori.model.OnlineExamQuestion;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

public final class LoadExamQuestionsTask extends AsyncTask {

	final OnlineExamQuestionsActivity activity;
	org.c.a.j response;

	public LoadExamQuestionsTask(OnlineExamQuestionsActivity activity) {
		this.activity = activity;
	}

	private String fetchQuestions() {
		try {
			// A non-numeric enrollment id makes Integer.parseInt throw, so response stays null and
			// onPostExecute reports a network error.
			response = WebServiceClient.getStudentOnlineExaminationQuestions(activity.context,
					Integer.parseInt(activity.studentEnrollmentId), activity.onlineExaminationId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return fetchQuestions();
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (response != null) {			
			try {
				if (response.b("GET_StudentOnlineExaminations_QuestionsResult") != null) {
					String feelist = response.b("GET_StudentOnlineExaminations_QuestionsResult").toString();

					final ArrayList<OnlineExamQuestion> questionList = (ArrayList<OnlineExamQuestion>) new com.google.gson.Gson().fromJson(feelist,
							new QuestionListTypeToken2(this).getType());
					activity.viewPager.setAdapter(new QuestionPagerAdapter(activity.context,
							questionList));

					activity.pageIndicator.setViewPager(activity.viewPager);
				} else {
					AppUtils.showNetworkErrorDialog(activity);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			AppUtils.showNetworkErrorDialog(activity);
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog.show();
	}	
}
