/*
 * Fetches a student's dynamic forms in the background and shows them in the fragment's list.
 * doInBackground parses the enrollment and organization ids, calls the web service and stores the
 * reply. onPostExecute hides the progress dialog and deserializes the result string with Gson into
 * DynamicForm objects. It then shows either the list or the no-data text, depending on whether any
 * forms came back. A null reply or a missing result key brings up the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.adapter.DynamicFormsAdapter;
import com.dalbenia.incarnationsmontessori.model.DynamicForm;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class DynamicFormsTask extends AsyncTask<Void, Void, Void> {

	final DynamicFormsFragment fragment;
	org.c.a.j response;

	public DynamicFormsTask(DynamicFormsFragment fragment) {
		this.fragment = fragment;
	}

	private String fetchDynamicForms() {

		try {
			// If either id fails to parse, the reply stays null and onPostExecute shows the
			// network error dialog.
			int studentId = Integer.parseInt(fragment.studentEnrollmentId);
			int orgId = Integer.parseInt(fragment.organizationId);
			response = SchoolWebService.getStudentDynamicForms(fragment.context,
					studentId, orgId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		fetchDynamicForms();
		return null;
	}

	@Override
	protected void onPreExecute() {

		if (fragment.progressDialog != null
				&& !fragment.progressDialog.isShowing()) {
			fragment.progressDialog.show();
		}
	}

	@Override
	protected void onPostExecute(Void result) {

		if (fragment.progressDialog != null
				&& fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}

		if (response != null) {
			try {
				if (response.b("Get_StudentDynamicFormsResult") != null) {
					String responseString = response.b(
							"Get_StudentDynamicFormsResult").toString();

					com.google.gson.Gson gson = new com.google.gson.Gson();
					// The token subclass keeps the ArrayList<DynamicForm> element type, which a
					// plain class literal would lose to erasure.
					Type type = new DynamicFormsTypeToken(this).getType();
					// Malformed JSON throws here and is only logged, so the list keeps its earlier
					// adapter.
					ArrayList<DynamicForm> dfList = (ArrayList<DynamicForm>) gson.fromJson(responseString,
							type);

					DynamicFormsAdapter dfAdapter = new DynamicFormsAdapter(
							fragment.context, dfList);
					fragment.formsList.setAdapter(dfAdapter);
					// The adapter is set even for an empty list; only the visibility switch
					// decides what the user sees.
					if (dfList.size() > 0) {
						fragment.formsList.setVisibility(View.VISIBLE);
						fragment.noDataText.setVisibility(View.GONE);
					} else {
						fragment.formsList.setVisibility(View.GONE);
						fragment.noDataText.setVisibility(View.VISIBLE);
					}

				} else {
					AppUtils.showNetworkErrorDialog(fragment.activity);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			AppUtils.showNetworkErrorDialog(fragment.activity);
		}

	}

}
