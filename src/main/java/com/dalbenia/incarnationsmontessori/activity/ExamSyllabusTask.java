/*
 * Fetches the syllabus of one online exam in the background and shows it as a list, or the no-data
 * view when there is nothing to show. onPreExecute shows the helper dialog, doInBackground stores
 * the reply for activity.examId in response, and onPostExecute parses it into SyllabusSubject
 * items through ExamSyllabusTypeToken and sets the adapter. A missing reply or result entry shows
 * the network error dialog, and a parse failure falls back to the no-data view.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.dalbenia.incarnationsmontessori.adapter.SyllabusAdapter;
import com.dalbenia.incarnationsmontessori.model.SyllabusSubject;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import org.c.a.j;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ExamSyllabusTask extends AsyncTask<Object, Object, Object> {
	final OnlineExamSyllabusActivity activity;
	j response;

	public ExamSyllabusTask(OnlineExamSyllabusActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchSyllabus();
	}

	private String fetchSyllabus() {
		try {

			// Exceptions from the call are printed and swallowed, leaving response null for the
			// network error path.
			response = WebServiceClient.getOnlineExaminationSyllabus(
					activity.context, activity.examId);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {

		if (activity.helper != null && activity.helper.isShowing()) {
			activity.helper.dismiss();
		}
		if (response != null) {
			try {
				if (response.b("GET_OnlineExaminationSyllabusResult") != null) {
					String data = response.b(
							"GET_OnlineExaminationSyllabusResult").toString();
					Gson gson = new Gson();
					Type typetoken = new ExamSyllabusTypeToken(this).getType();

					ArrayList<SyllabusSubject> syllabusList = gson
							.fromJson(data, typetoken);

					SyllabusAdapter adapter = new SyllabusAdapter(
							activity.context, syllabusList);
					activity.syllabusList.setAdapter(adapter);

					// An empty list keeps its adapter but switches to the no-data view.
					if (syllabusList.size() > 0) {
						activity.syllabusList.setVisibility(View.VISIBLE);
						activity.noDataView.setVisibility(View.GONE);
					} else {
						activity.syllabusList.setVisibility(View.GONE);
						activity.noDataView.setVisibility(View.VISIBLE);
					}
				} else {
					AppUtils.showNetworkErrorDialog(activity);
				}
			} catch (Exception e) {
				// failed to parse the response
				e.printStackTrace();

				activity.syllabusList.setVisibility(View.GONE);
				activity.noDataView.setVisibility(View.VISIBLE);
			}
		} else {
			AppUtils.showNetworkErrorDialog(activity);
		}
	}

	@Override
	protected void onPreExecute() {

		activity.helper.show();
	}

}
