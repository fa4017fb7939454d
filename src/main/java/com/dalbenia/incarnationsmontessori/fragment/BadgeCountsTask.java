/*
 * Fetches the student's unread announcement, message and assignment counts on a background thread
 * and saves them in the fragment's shared preferences. onPreExecute shows the progress dialog.
 * loadBadgeCounts makes the web call off the UI thread and leaves the reply in result, which
 * onPostExecute then reads on the UI thread. A null result, whether the call threw or returned
 * nothing, leads to the network error dialog; otherwise the counts are stored and the fragment's
 * alert dialog is shown.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import org.json.JSONObject;

public final class BadgeCountsTask extends AsyncTask {

	final MenuHomeFragment	fragment;
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask runs these two steps in that
	 * order, so there is no locking.
	 */
	org.c.a.j	result;

	public BadgeCountsTask(MenuHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		fragment.progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadBadgeCounts();
	}

	@Override
	protected void onPostExecute(Object param) {
		if (result != null) {
			// The dialog is dismissed here on a reply; when result is null the else branch
			// dismisses it before the error dialog.
			if ((fragment.progressDialog != null)
					&& fragment.progressDialog.isShowing())
				fragment.progressDialog.dismiss();
			try {
				if (result.b("GET_StudentBadgeCountsResult") != null) {

					String response = result
							.b("GET_StudentBadgeCountsResult").toString();

					Log.e(MenuHomeFragment.TAG, "GET_StudentBadgeCountsResult:: " + response);

					JSONObject jObj = new JSONObject(response);

					// Each count is written only when its key is present, so a missing key leaves
					// the previously stored count in place.
					if (jObj.has("UnreadAnnouncemntCount")) {
						int announcementsBadge = jObj
								.getInt("UnreadAnnouncemntCount");

						fragment.prefsEditor.putInt("Announcement",
								announcementsBadge);

					}
					if (jObj.has("UnreadMessagesCount")) {

						int messagesBadge = jObj.getInt("UnreadMessagesCount");

						fragment.prefsEditor.putInt("Message", messagesBadge);
					}

					if (jObj.has("UnreadAssignmentCount")) {

						int assignmentsBadge = jObj
								.getInt("UnreadAssignmentCount");

						fragment.prefsEditor.putInt("Assignments",
								assignmentsBadge);
					}

					// The puts above reach the preferences only through this commit, which runs
					// even when none of the three keys was present.
					fragment.prefsEditor.commit();

				}

				// Runs whether or not the reply had the result field.
				fragment.displayAlertDialog();
			} catch (Exception e) {
				// Any failure, such as malformed JSON or a count that is not an integer, shows a
				// toast and closes the hosting activity.
				e.printStackTrace();
				Toast.makeText(fragment.context,
						"Something went wrong, Try again", Toast.LENGTH_SHORT)
						.show();
				fragment.activity.finish();
			}
		} else {
			if ((fragment.progressDialog != null)
					&& fragment.progressDialog.isShowing())
				fragment.progressDialog.dismiss();
			AppUtils2.showNetworkErrorDialog(fragment.activity);
		}
	}

	private String loadBadgeCounts() {
		try {

			// A non-numeric ID makes parseInt throw; the catch below leaves result null, so
			// onPostExecute shows the network error dialog.
			result = SchoolWebService.getStudentBadgeCounts(fragment.context, Integer
					.parseInt(fragment.studentEnrollmentId), Integer
					.parseInt(fragment.academicYearId), Integer
					.parseInt(fragment.orgId));
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		// The return value is ignored; onPostExecute reads the result field instead.
		return null;
	}
}
