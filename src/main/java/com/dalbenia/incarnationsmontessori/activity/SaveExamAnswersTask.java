/*
 * Sends the exam answers to the web service in the background. onPreExecute shows the progress
 * dialog, and doInBackground stores the reply. onPostExecute hides the dialog and shows the
 * returned text in a dialog whose OK button opens the result screen. A missing reply or result
 * shows the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

public final class SaveExamAnswersTask extends AsyncTask {

	final OnlineExamQuestionsActivity activity;
	org.c.a.j response;
	String answers;

	SaveExamAnswersTask(OnlineExamQuestionsActivity activity, String answers) {
		this.activity = activity;
		this.answers = answers;
	}

	private String saveAnswers() {
		try {
			// This request sends userId, not studentEnrollmentId; if userId is not numeric,
			// response stays null.
			response = WebServiceClient.saveOnlineExaminationAnswers(activity.context,
					Integer.parseInt(activity.userId), answers);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return saveAnswers();
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (response != null) {
			try {
				if (response.b("Save_OnlineExaminationAnswersResult") != null) {
					String feelist = response.b("Save_OnlineExaminationAnswersResult").toString();

					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
					// The dialog cannot be cancelled, so OK is the only way out and it always
					// moves on to the result screen.
					builder.setMessage(feelist).setPositiveButton("OK", new ExamResultNavigationListener(this)).setCancelable(false);

					builder.create().show();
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
