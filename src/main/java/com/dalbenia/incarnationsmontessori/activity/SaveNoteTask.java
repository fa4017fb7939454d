/*
 * Saves a note's text for the current student, subject, chapter and topic in the background, then
 * shows the server's reply in a dialog whose Ok button reloads the notes through
 * SaveNoteConfirmListener. The progress dialog is shown in onPreExecute and hidden first thing in
 * onPostExecute. A null response, or a null result for Save_LearningNotesResult, shows the network
 * error dialog instead.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.ContextThemeWrapper;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

public final class SaveNoteTask extends AsyncTask<Object, Object, String> {

	final LearningTopicNoteActivity activity;
	org.c.a.j response;
	int noteId;
	String noteText;

	public SaveNoteTask(LearningTopicNoteActivity activity, int noteId,String noteText) {
		super();
		this.activity = activity;
		this.noteId = noteId;
		this.noteText = noteText;
	}

	private String sendRequest() {
		try {
			// noteId travels with the text. topicId must parse as an int, or the call is skipped,
			// response stays null and the error dialog appears.
			response = WebServiceClient.saveLearningNote(activity.context, activity.studentId, activity.subjectGuid, activity.chapterId,
					Integer.parseInt(activity.topicId), noteText, noteId);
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

		return sendRequest();
	}

	@Override
	protected void onPostExecute(String result) {

		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

		if (response != null) {
			try {
				if (response.b("Save_LearningNotesResult") != null) {

					String responseData = response.b("Save_LearningNotesResult").toString();

					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
					builder.setMessage(responseData);
					builder.setPositiveButton("Ok", new SaveNoteConfirmListener(this));
					builder.show();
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
