/*
 * Fetches the report card terms for the student's enrollment, the selected academic year and the
 * branch, and shows them in the report card fragment's terms list. The worker step parses the
 * enrollment id and session code as integers and keeps the reply in result. onPostExecute reads a
 * Status flag and a Message string from the reply's JSON. Status 1 means Message holds the terms
 * JSON, which Gson turns into the fragment's terms list behind a new TermAdapter. Any other status
 * leaves the list empty.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.dalbenia.incarnationsmontessori.adapter.TermAdapter;
import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.c.a.j;
import org.json.JSONObject;

public final class TermsTask extends AsyncTask {
	final ReportCardFragment fragment;
	j result;

	public TermsTask(ReportCardFragment fragment) {
		this.fragment = fragment;
	}

	private String loadTerms() {

		try {
			result = WebServiceClient.getStudentCceReportCardTerms(
					fragment.context,
					Integer.parseInt(fragment.studentEnrollmentId),
					Integer.parseInt(fragment.sessionCode),
					fragment.branchId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {

		if (fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
		if (result != null) {
			try {
				if (result.b("Get_StudentCCEReportCardTermsResult") != null) {
					String response = (result
							.b("Get_StudentCCEReportCardTermsResult"))
							.toString();
					JSONObject jobj = new JSONObject(response);
					int flag = jobj.getInt("Status");
					String message = jobj.getString("Message");
					// Cleared first so that a status other than 1 leaves no terms from an earlier
					// year.
					fragment.terms.clear();
					if (flag == 1) {
						// On success the message carries the JSON list of terms
						com.google.gson.Gson gson = new com.google.gson.Gson();
						Type type = new TermListTypeToken(this).getType();
						// The terms field now points to the newly parsed list, replacing the list
						// that was just cleared.
						fragment.terms = (ArrayList) gson.fromJson(message, type);
						TermAdapter termAdapter = new TermAdapter(
								fragment.context, fragment.terms);
						fragment.termsList.setAdapter(termAdapter);
					}
					// With status 1 and an empty list, the fixed text "No Terms Available" is
					// shown; with any other status, the server's Message is shown instead.
					if (fragment.terms.size() == 0) {
						fragment.noDataView.setVisibility(View.VISIBLE);
						fragment.termsList.setVisibility(View.GONE);
						if (flag == 1) {
							fragment.noDataView.setText("No Terms Available");
						} else {
							fragment.noDataView.setText(message);
						}
					} else {
						fragment.noDataView.setVisibility(View.GONE);
						fragment.termsList.setVisibility(View.VISIBLE);

					}
				} else {
					ReportCardFragment
							.showAlertDialog(
									fragment,
									"A network error occurred while communicating with the server. Please try again!");
				}
			} catch (Exception e) {
				// Parse failures here only print the trace; no alert is shown for them.
				e.printStackTrace();
			}
		} else {
			ReportCardFragment
					.showAlertDialog(
							fragment,
							"A network error occurred while communicating with the server. Please try again!");
		}
	}

	@Override
	protected final void onPreExecute() {
		if (!fragment.progressDialog.isShowing()) {
			fragment.progressDialog.show();
		}
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {

		return loadTerms();
	}
}
