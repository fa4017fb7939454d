/*
 * Fetches the student's details for the enrollment and academic year, copies two values from the
 * first record into the fragment, and then starts the fragment's further server calls if a network
 * is available. onPreExecute shows the progress dialog unless it is already showing, and
 * onPostExecute dismisses it first. A null result, a missing result field or any exception leads
 * to the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StudentDetailsTask extends AsyncTask {

	final MenuHomeFragment	fragment;
	org.c.a.j					result;

	public StudentDetailsTask(MenuHomeFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	protected void onPreExecute() {
		if (!fragment.progressDialog.isShowing())
			fragment.progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadStudentDetails();
	}

	@Override
	protected void onPostExecute(Object param) {

		if (fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}

		if (result != null) {
			try {
				if (result.b("GetStudentDetails_LearningResult") != null) {

					final String response = result
							.b("GetStudentDetails_LearningResult").toString();

					final JSONArray commArr = new JSONArray(response);

					// An empty array skips the assignments but still goes on to makeServerCalls,
					// with badgeCount and gradeName unchanged.
					if (commArr.length() > 0) {

						final JSONObject jObj = commArr.getJSONObject(0);

						// Grade Id
						fragment.badgeCount = jObj.getInt("MasterClassID");

						fragment.gradeName = jObj.getString("DBName");

					}

					// makeServerCalls runs only when a network is available; otherwise a toast is
					// the only result.
					if (AppUtils.isNetworkAvailable(fragment.context)) {

						fragment.makeServerCalls();
					} else {
						Toast.makeText(fragment.context,
								"Check your Network Connection",
								Toast.LENGTH_SHORT).show();

					}

				} else {
					AppUtils.showNetworkErrorDialog(fragment.activity);

				}

			} catch (Exception e) {
				// JSON errors also show the network error dialog here, and the activity stays
				// open.
				AppUtils.showNetworkErrorDialog(fragment.activity);

				e.printStackTrace();
			}

		} else {
			AppUtils.showNetworkErrorDialog(fragment.activity);

		}

	}

	private String loadStudentDetails() {
		try {

			// A non-numeric ID throws in parseInt; the catch leaves result null, which leads to
			// the network error dialog.
			result = SchoolWebService.getStudentDetails(fragment.context, Integer
					.parseInt(fragment.studentEnrollmentId), Integer
					.parseInt(fragment.academicYearId));

		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
