/*
 * Fetches a student's notes for the current topic in the background and switches the note screen
 * between list mode and entry mode. onPreExecute shows the progress dialog, and doInBackground
 * stores the web service answer in response. onPostExecute turns the Get_LearningNotesResult JSON
 * into StudentNote objects with Gson, using NoteListTypeToken for the generic list type.
 * SaveNoteConfirmListener and DeleteNoteConfirmListener both start this task to refresh the screen
 * after a change.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import com.dalbenia.incarnationsmontessori.adapter.NoteAdapter;
import com.dalbenia.incarnationsmontessori.model.StudentNote;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

public final class LoadNotesTask extends AsyncTask<Object, Object, String> {

	final LearningTopicNoteActivity activity;
	org.c.a.j response;

	public LoadNotesTask(LearningTopicNoteActivity activity) {
		super();
		this.activity = activity;
	}

	private String sendRequest() {
		try {
			

			// topicId is held as a string and parsed here. A non-numeric value throws, the throw
			// is caught and response stays null, so the network error dialog is shown.
			response = WebServiceClient.getLearningNotes(activity.context, activity.studentId, Integer.parseInt(activity.topicId));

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
				if (response.b("Get_LearningNotesResult") != null) {

					String responseData = response.b("Get_LearningNotesResult").toString();

					com.google.gson.Gson gson = new com.google.gson.Gson();
					
					ArrayList<StudentNote> noteList = (ArrayList<StudentNote>) gson.fromJson(responseData, new NoteListTypeToken(this).getType());
					
					// With at least one note, the list replaces the editor. With none, the editor
					// is cleared and shown so a first note can be written, and the action bar
					// title changes to match.
					if(noteList.size()>0){
						
						activity.getSupportActionBar().setTitle("Notes");
						NoteAdapter adapter = new NoteAdapter(activity.context,activity.currentActivity,noteList,activity.noteListener);
						activity.notesListView.setAdapter(adapter);
						activity.notesListView.setVisibility(View.VISIBLE);
						activity.noteEditText.setVisibility(View.GONE);
						activity.saveNoteButton.setVisibility(View.GONE);
						
					}else{
						
						activity.getSupportActionBar().setTitle("Save Note");
						
						activity.noteEditText.setText("");
						activity.notesListView.setVisibility(View.GONE);
						activity.noteEditText.setVisibility(View.VISIBLE);
						activity.saveNoteButton.setVisibility(View.VISIBLE);
					}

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
