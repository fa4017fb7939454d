/*
 * Loads a student's academic years off the UI thread and fills the fragment's academic-year
 * spinner with them. onPreExecute shows the shared progress dialog. doInBackground parses the
 * enrollment id, calls the web service and keeps the reply in a field. onPostExecute runs back on
 * the UI thread, hides the dialog and turns the reply's JSON array into list entries. A null
 * reply, whether from a failed call or a bad id, ends in the fragment's network error message.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.model.ProductDetail;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AcademicYearsTask2 extends AsyncTask<Void, Void, Void> {
	final EvaluationReportCardFragment fragment;

	/**
	 * Written on the background thread and read in onPostExecute; it stays null when the id parse
	 * or the service call throws.
	 */
	org.c.a.j response;

	public AcademicYearsTask2(final EvaluationReportCardFragment fragment) {
		this.fragment =  fragment;
	}

	private String fetchAcademicYears() {

		try {
			// A non-numeric enrollment id throws NumberFormatException here, which the catch only
			// logs, so the reply stays null.
			int studentId = Integer.parseInt(fragment.studentEnrollmentId);
			response = SchoolWebService.getStudentAcademicYears(
					fragment.context, studentId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		fetchAcademicYears();
		return null;
	}

	@Override
	protected void onPreExecute() {

		// progressDialog may be null; it is shown only if present and not already visible.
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

		try {
			if (response != null) {
				try {
					// The reply arrived, but a null result for this key goes to the toast in the
					// else branch, and the activity stays open.
					if (response.b("Get_Student_AcademicYearsResult") != null) {
						String responseString = response.b(
								"Get_Student_AcademicYearsResult").toString();

						// getting JSON array
						JSONArray array = new JSONArray(responseString);

						// insert academic years into spinner
						fragment.terms.clear();
						// An empty array clears the list but leaves the spinner's adapter and
						// selection as they were.
						if (array.length() > 0) {

							for (int i = 0; i < array.length(); i++) {
								// Missing keys leave these defaults: an empty name and zero for
								// both ids.
								String academicYearName = "";
								int academicYearId = 0;
								int studentClassId = 0;

								JSONObject obj = array.getJSONObject(i);
								ProductDetail academicYear = new ProductDetail();
								// getting academic year name
								if (obj.has("AcademicYearName")) {
									academicYearName = obj
											.getString("AcademicYearName");
								}
								// getting academic year id
								if (obj.has("AcademicYearID")) {
									academicYearId = obj
											.getInt("AcademicYearID");
								}

								// getting student class id
								if (obj.has("ClassID")) {
									studentClassId = obj.getInt("ClassID");
								}

								// ProductDetail fields are reused: label holds the year name,
								// quantity the year id and price the class id;
								// ReportCardClassSelectListener reads quantity back as the
								// academic year id.
								academicYear.label = academicYearName;
								academicYear.quantity = academicYearId;
								academicYear.price = studentClassId; // student
																		// class
																		// id
								fragment.terms.add(academicYear);
							}

							ArrayAdapter<ProductDetail> termsAdapter = new ArrayAdapter<ProductDetail>(
									fragment.context,
									R.layout.custom_textview, fragment.terms);
							fragment.academicYearSpinner.setAdapter(termsAdapter);

							// setting current academic year
							if (fragment.terms.size() > 0) {

								// Positions the spinner on the entry that the fragment's lookup
								// returns for this list.
								int currentPosition = EvaluationReportCardFragment
										.findAcademicYearPosition(fragment,
												fragment.terms);
								fragment.academicYearSpinner.setSelection(currentPosition);

							}

						}

					} else {
						Toast.makeText(fragment.getActivity(),
								"Something went wrong, Try again",
								Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A malformed payload or entry lands here: the user is told and the hosting
					// activity is closed.
					Toast.makeText(fragment.getActivity(),
							"Something went wrong, Try again",
							Toast.LENGTH_SHORT).show();
					fragment.getActivity().finish();
				}
			} else {
				EvaluationReportCardFragment
						.showErrorMessage(
								fragment,
								"A network error occurred while communicating with the server. Please try again!");
			}
		} catch (Exception e) {
			// Catches anything the inner handler throws, such as a null activity once the fragment
			// is detached.
			e.printStackTrace();
		}
	}

}
