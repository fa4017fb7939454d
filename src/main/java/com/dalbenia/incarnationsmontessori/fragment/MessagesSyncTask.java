package com.dalbenia.incarnationsmontessori.fragment;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the parent's messages into the cached Messages rows for the user and student (a full
 * fetch replaces them, a resume adds the newer ones), and then rebuilds the list.
 */
public final class MessagesSyncTask extends AsyncTask {

	final MessagesFragment	fragment;
	org.c.a.j	result;

	public MessagesSyncTask(MessagesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {

		if (fragment.progressDialog != null && !fragment.progressDialog.isShowing())
			fragment.progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadMessages();
	}

	@Override
	protected void onPostExecute(Object param) {

		if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
			fragment.progressDialog.dismiss();

		try {
			if (result != null) {

				// Ends the pull-to-refresh animation when a reply arrives, before the reply is
				// parsed; a null reply ends it in its own branch below.
				fragment.pullToRefreshList.j();
				if (result.b("Parent_get_messagesResult") != null) {
					String rText = result
							.b("Parent_get_messagesResult").toString();

					try {
						JSONArray commArr = new JSONArray(rText);

						// Only a full fetch (maxMessageId 0: a new screen or a pull-down) replaces
						// the stored messages, even with an empty array; a resume asks only for
						// newer ones, which are added.
						if (fragment.maxMessageId == 0)
							fragment.databaseHelper.getWritableDatabase().execSQL(
								"DELETE FROM Messages WHERE User_id=? and Student_enrolment_id=?",
								new String[] { fragment.userId,
										String.valueOf(fragment.studentEnrollmentId) });

						for (int i = 0; i < commArr.length(); i++) {

							JSONObject jObj = commArr.getJSONObject(i);

							String messageContent = jObj
									.getString("Message");
							String messageID = jObj.getString("MessageID");
							String messageHeading = jObj.getString("Subject");
							String messageDate = jObj.getString("CreatedDate");
							// Values are unused but must be present
							jObj.getString("MessageFROM");
							jObj.getString("To");
							jObj.getString("FROM");
							jObj.getString("ReplyOrForwardedMessageID");

							SQLiteDatabase db = fragment.databaseHelper
									.getWritableDatabase();
							ContentValues values = new ContentValues();
							values.put("Message_id", messageID);
							values.put("Message_Heading", messageHeading);
							values.put("Message_Description", messageContent);
							values.put("Message_Duration", messageDate);
							// Every stored message starts with status 0, whatever state it had in
							// the cache before a full fetch deleted it.
							values.put("Message_Status", 0);
							values.put("User_id", fragment.userId);
							values.put("Student_enrolment_id",
									fragment.studentEnrollmentId);
							db.insert("Messages", null, values);
							db.close();

						}

						fragment.loadMessagesFromDatabase();

					} catch (JSONException e) {
						e.printStackTrace();

						Toast.makeText(fragment.context,
								"Something went wrong, Try again",
								Toast.LENGTH_SHORT).show();
						fragment.activity.finish();
					}
				} else {
					AppUtils.showNetworkErrorDialog(fragment.activity);
				}
			} else {
				fragment.pullToRefreshList.j();
				AppUtils.showNetworkErrorDialog(fragment.activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(fragment.context,
					"Something went wrong, Try again", Toast.LENGTH_SHORT)
					.show();
			fragment.activity.finish();
		}
	}

	private String loadMessages() {
		try{
		result = SchoolWebService.getParentMessages(fragment.context, Integer
				.parseInt(fragment.userId), -1L, fragment.maxMessageId);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
