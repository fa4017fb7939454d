/*
 * Fetches the list of academic years in the background, then fills the report card fragment's year
 * spinner on the main thread. Only years from the enrollment year through the current year are
 * kept. doInBackground only stores the web service reply in result. onPostExecute reads that
 * reply, rebuilds reports, appends their labels to termNames, attaches a new adapter and
 * preselects a matching entry. A missing reply, an absent result key or a parse failure each shows
 * the same network error alert.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.model.KeyValue;

import org.c.a.j;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AcademicYearsTask4 extends AsyncTask {
	final ReportCardFragment fragment;
	/**
	 * Set on the worker thread and read in onPostExecute; it stays null if the call threw, which
	 * leads to the error alert.
	 */
	j result;

	public AcademicYearsTask4(ReportCardFragment fragment) {
		this.fragment = fragment;
	}

	private String loadAcademicYears() {
		try {
			result = WebServiceClient.getAcademicYears(fragment.context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The return value is not used; the reply reaches onPostExecute through the result field
		// instead.
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		if (fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
		if (result != null) {
			try {
				if (result.b("get_AcademicYearsResult") != null) {
					String response = (result.b("get_AcademicYearsResult"))
							.toString();
					try {
						JSONArray jsonarray = new JSONArray(response);
						fragment.reports.clear();
						int len = jsonarray.length();
						// Walks the array from last to first, so reports holds the years in the
						// reverse of the server's order.
						for (int i = len - 1; i >= 0; i--) {
							JSONObject jsonobject1 = jsonarray
									.getJSONObject(i);
							String academic_year = jsonobject1
									.getString("AcademicYear");
							String academic_year_id = jsonobject1
									.getString("AcademicYearID");
							// Only the text before the first hyphen is read as the start year. For
							// example "2019-2020" gives 2019, which is kept when enrollmentYear is
							// 2018 and currentYear is 2020. A label that doesn't start with digits
							// throws NumberFormatException, which lands in the outer catch and its
							// alert.
							String ay[] = academic_year.split("-");
							int fy = Integer.parseInt(ay[0]);
							// Keep only the years from enrollment up to the current year
							if (fy >= fragment.enrollmentYear
									&& fy <= fragment.currentYear) {
								KeyValue kv = new KeyValue();
								kv.key = academic_year;
								kv.value = academic_year_id;
								fragment.reports.add(kv);
							}
						}
						for (int k = 0; k < fragment.reports.size(); k++) {
							fragment.termNames
									.add(fragment.reports.get(k).key);
						}
						ArrayAdapter<String> atype = new ArrayAdapter<String>(
								fragment.context, R.layout.customlayout,
								fragment.termNames);
						fragment.yearSpinner.setAdapter(atype);
						// Only the first label equal to academicYearId, ignoring case, is
						// selected; if none matches, setSelection is never called.
						for (int i = 0; i < fragment.termNames.size(); i++) {
							if (fragment.academicYearId
									.equalsIgnoreCase(fragment.termNames.get(i))) {
								fragment.yearSpinner.setSelection(i);
								break;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ReportCardFragment
								.showAlertDialog(
										fragment,
										"A network error occurred while communicating with the server. Please try again!");
					}
				} else {
					ReportCardFragment
							.showAlertDialog(
									fragment,
									"A network error occurred while communicating with the server. Please try again!");
				}
			} catch (Exception e) {
				ReportCardFragment
						.showAlertDialog(
								fragment,
								"A network error occurred while communicating with the server. Please try again!");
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
		// Guarded so the shared progress dialog is not shown again while it is already visible.
		if (!fragment.progressDialog.isShowing()) {
			fragment.progressDialog.show();
		}
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return loadAcademicYears();
	}
}
