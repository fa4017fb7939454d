/*
 * Fetches the report card terms for the fragment's student and selected academic year, then fills
 * the term spinner. doInBackground parses the enrollment id, reads academicYearId as set by
 * ReportCardClassSelectListener and calls the web service. onPostExecute hides the progress dialog
 * and deserializes the result with Gson into AcademicTermEvaluation objects. It stores them as the
 * fragment's evaluations and binds them to the spinner. Every failure path shows the same network
 * error message.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.model.AcademicTermEvaluation;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ReportCardTermsTask extends AsyncTask<Void, Void, Void> {
	final EvaluationReportCardFragment fragment;
	org.c.a.j response;

	public ReportCardTermsTask(final EvaluationReportCardFragment fragment) {
		this.fragment = fragment;
	}

	private String fetchReportCardTerms() {

		try {
			int studentEnrollmentId = Integer
					.parseInt(fragment.studentEnrollmentId);
			// academicYearId is already an int, taken from the picked year's entry.
			int academicYearId = fragment.academicYearId;
			response = SchoolWebService.getEvaluationReportCardTerms(
					fragment.context, studentEnrollmentId, academicYearId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	@Override
	protected Void doInBackground(Void... params) {
		fetchReportCardTerms();
		return null;
	}

	@Override
	protected void onPreExecute() {
		// progressDialog must be non-null here and in onPostExecute; neither method checks it.
		if (!fragment.progressDialog.isShowing()) {
			fragment.progressDialog.show();
		}
	}

	@Override
	protected void onPostExecute(Void result) {

		if (fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}

		if (response != null) {

			try {
				if (response.b("get_EvaluationReportCardTermsResult") != null) {
					String responseString = response.b(
							"get_EvaluationReportCardTermsResult")
							.toString();

					// The old list is cleared before it is replaced, so an adapter still holding
					// it empties as well.
					fragment.evaluations.clear();
					// populating report card terms spinner values
					com.google.gson.Gson gson = new com.google.gson.Gson();
					Type type = new ReportCardTermsTypeToken(this).getType();

					// evaluations is replaced by the new list, so ReportCardTermSelectListener
					// indexes the same list the adapter shows.
					fragment.evaluations = (ArrayList<AcademicTermEvaluation>) gson.fromJson(responseString, type);
					ArrayAdapter<AcademicTermEvaluation> subjectsAdapter = new ArrayAdapter<AcademicTermEvaluation>(
							fragment.context, R.layout.custom_textview,
							fragment.evaluations);
					fragment.termSpinner.setAdapter(subjectsAdapter);

				} else {
					EvaluationReportCardFragment
							.showErrorMessage(
									fragment,
									"A network error occurred while communicating with the server. Please try again!");
				}

			} catch (Exception e) {
				// Malformed JSON also shows the network message rather than a parse error.
				EvaluationReportCardFragment
						.showErrorMessage(
								fragment,
								"A network error occurred while communicating with the server. Please try again!");
				e.printStackTrace();
			}
		} else {
			EvaluationReportCardFragment
					.showErrorMessage(
							fragment,
							"A network error occurred while communicating with the server. Please try again!");
		}
	}
}
