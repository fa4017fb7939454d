/*
 * Posts the compose screen's subject and message with the staff code, organisation and user id. It
 * shows the screen's progress dialog while the request runs, and closes the screen only when the
 * reply is "1".
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

/**
 * Sends the message written on the compose screen; the server answers "1" when it is sent, and the
 * screen then closes.
 */
final class SendComposedMessageTask extends AsyncTask<Object, Object, Object> {
	final ComposeMessageActivity activity;
	/**
	 * Written on the background thread and read in onPostExecute; it stays null if the call threw.
	 */
	org.c.a.j response;

	SendComposedMessageTask(ComposeMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			// A non-numeric organisation or user id throws here. The exception is caught, response
			// stays null, and the user sees the network error dialog rather than a crash.
			response = WebServiceClient.composeMessage(activity.getApplicationContext(), activity.staffCode,
					Integer.parseInt(activity.organizationId), Integer.parseInt(activity.userIdValue),
					activity.subject, activity.message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// No response, or a null for ComposeMessageResult, counts as a network failure. Any reply
		// other than "1" keeps the screen open with the text, so the user can try again.
		if (response == null || response.b("ComposeMessageResult") == null) {
			AppUtils.showNetworkErrorDialog(activity);
		} else if (response.b("ComposeMessageResult").toString().equals("1")) {
			Toast.makeText(activity.getApplicationContext(), "Message Sent", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			AppUtils.showAlertDialog(activity, "Message sending error.Try again !!");
		}
	}
}
