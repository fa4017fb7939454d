/*
 * Deletes one note on the server by its id in the background and shows the server's reply in a
 * dialog. onPreExecute shows the activity's progress dialog, and doInBackground stores the web
 * service answer in response. onPostExecute hides the progress dialog, then either shows the reply
 * with an Ok button wired to DeleteNoteConfirmListener, which reloads the notes, or shows the
 * network error dialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.ContextThemeWrapper;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

public final class DeleteNoteTask extends AsyncTask<Object, Object, String> {

	final LearningTopicNoteActivity activity;
	org.c.a.j response;
	int noteId;

	public DeleteNoteTask(LearningTopicNoteActivity activity, int noteId) {
		super();
		this.activity = activity;
		this.noteId = noteId;
	}

	/**
	 * Always returns null, because the outcome travels through the response field instead, which
	 * stays null if the call throws.
	 */
	private String sendRequest() {
		try {
			
			response = WebServiceClient.deleteLearningNote(activity.context, noteId);
			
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
				if (response.b("Delete_LearningNotesResult") != null) {

					String responseData = response.b("Delete_LearningNotesResult").toString();

					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
					builder.setMessage(responseData);
					builder.setPositiveButton("Ok", new DeleteNoteConfirmListener(this));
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
