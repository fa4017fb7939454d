/*
 * Loads the SMS messages sent to the fragment's enrolled student and shows them in the fragment's
 * pull-to-refresh list. The worker step stores the web service reply in result. onPostExecute
 * turns each JSON entry into a message model in displayedMessages and copies them into
 * allMessages. It then binds a new MessageAdapter and switches between the list and the empty
 * view. Both lists are static on SMSMessagesFragment, so every instance shares them.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.dalbenia.incarnationsmontessori.adapter.MessageAdapter;
import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;

import org.c.a.j;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SmsMessagesTask extends AsyncTask {
	final SMSMessagesFragment fragment;
	j result;

	public SmsMessagesTask(SMSMessagesFragment fragment) {
		this.fragment = fragment;
	}

	private String loadSmsMessages() {
		try {
			result = WebServiceClient.getSmsToStudent(fragment.context,
					Integer.parseInt(fragment.enrollmentId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
		}
		// Called before any check on result, so the pull-to-refresh view gets this call whether
		// the load succeeded or failed.
		fragment.pulltoRefresh.j();
		if (result != null) {
			try {
				if (result.b("GET_SMSToStudentResult") != null) {
					String response = (result.b("GET_SMSToStudentResult"))
							.toString();
					// Cleared before parsing, so a JSON failure partway leaves only the entries
					// read so far here, while allMessages keeps the previous set.
					SMSMessagesFragment.displayedMessages
							.clear();
					try {
						JSONArray array = new JSONArray(response);
						for (int i = 0; i < array.length(); i++) {
							JSONObject message_obj = array.getJSONObject(i);
							String message_id = message_obj.getString("SMSID");
							String description = message_obj
									.getString("Message");
							String duration = message_obj
									.getString("CreatedDate");
							MessagesModelClass model = new MessagesModelClass();
							model.id = message_id;
							// The server sends no heading, and each message starts with status 0.
							model.heading = "";
							model.description = description;
							model.duration = duration;
							model.status = 0;
							SMSMessagesFragment.displayedMessages
									.add(model);
						}
						// allMessages is rebuilt to hold the same entries as displayedMessages, in
						// a separate list.
						SMSMessagesFragment.allMessages
								.clear();
						SMSMessagesFragment.allMessages
								.addAll(SMSMessagesFragment.displayedMessages);
						MessageAdapter messageAdapter = new MessageAdapter(
								fragment.context,
								SMSMessagesFragment.displayedMessages);
						fragment.listview.setAdapter(messageAdapter);
						// With zero messages the pull-to-refresh list itself is hidden and only
						// the empty view is shown.
						if (SMSMessagesFragment.displayedMessages
								.size() > 0) {
							fragment.emptyMessageView
									.setVisibility(View.GONE);
							fragment.pulltoRefresh
									.setVisibility(View.VISIBLE);
						} else {
							fragment.emptyMessageView
									.setVisibility(View.VISIBLE);
							fragment.pulltoRefresh
									.setVisibility(View.GONE);
						}
					} catch (JSONException jsonexception) {
						// A JSON failure only prints the trace; no alert is shown for it.
						jsonexception.printStackTrace();
					}
				} else {
					SMSMessagesFragment
							.showAlertDialog(
									fragment,
									"A network error occurred while communicating with the server. Please try again!");
				}
			} catch (Exception e) {
				SMSMessagesFragment
						.showAlertDialog(
								fragment,
								"A network error occurred while communicating with the server. Please try again!");
				e.printStackTrace();
			}
		} else {
			SMSMessagesFragment
					.showAlertDialog(
							fragment,
							"A network error occurred while communicating with the server. Please try again!");
		}
	}

	@Override
	protected final void onPreExecute() {
		fragment.loadingDialog.show();
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return loadSmsMessages();
	}
}
