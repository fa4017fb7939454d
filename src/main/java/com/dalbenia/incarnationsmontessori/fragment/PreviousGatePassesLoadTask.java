/*
 * Loads the student's previous gate passes in the background and shows them in
 * PreviousGatePassesFragment. onPreExecute shows the progress dialog, doInBackground calls
 * WebServiceClient.getStudentGatePass and keeps the reply in response, and onPostExecute decodes
 * the result text with Gson, sorts it newest first and binds a GatePassAdapter2 to recyclerView,
 * or shows noDataView for an empty list. Network or parse failures end in the network error
 * dialog.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.adapter.GatePassAdapter2;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public final class PreviousGatePassesLoadTask extends AsyncTask {
	/**
	 * Filled by the background step, read by onPostExecute; null when the request threw.
	 */
	org.c.a.j response;
	final PreviousGatePassesFragment fragment;

	public PreviousGatePassesLoadTask(PreviousGatePassesFragment paramPreviousGatePassesFragment) {
		this.fragment = paramPreviousGatePassesFragment;
	}

	private String fetchPreviousGatePasses() {
		try {
			// Non-numeric studentEnrollmentId or academicYearId throws before the request, leaving
			// response null.
			this.response = WebServiceClient.getStudentGatePass(
					this.fragment.context,
					Integer.parseInt(this.fragment.studentEnrollmentId),
					Integer.parseInt(this.fragment.academicYearId));
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] paramVarArgs) {
		// Returns null on every path; onPostExecute works from the response field instead.
		return fetchPreviousGatePasses();
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		if ((this.fragment.progressDialog != null)
				&& (this.fragment.progressDialog.isShowing()))
			this.fragment.progressDialog.dismiss();
		if (this.response != null) {
			try {
				// A null result for this key returns silently below, with no list change and no
				// dialog.
				if (this.response.b("GET_StudentGatePassResult") != null) {
					String str = this.response.b("GET_StudentGatePassResult")
							.toString();
					if (str != null) {
						this.fragment.allPasses = new ArrayList();
						com.google.gson.Gson localGson = new com.google.gson.Gson();
						Type type = new PreviousGatePassListToken(this).getType();
						this.fragment.allPasses = (ArrayList) localGson.fromJson(str,
								type);
						// An unparseable createdDate throws during this sort and leads to the
						// network error dialog.
						Collections.sort(this.fragment.allPasses, new PreviousGatePassDateComparator(this));
						if (this.fragment.allPasses.size() > 0) {
							// passes gets its own copy of the elements; the adapter is given
							// allPasses itself.
							this.fragment.passes = new ArrayList();
							this.fragment.passes.clear();
							this.fragment.passes.addAll(this.fragment.allPasses);
							this.fragment.recyclerView
									.setVisibility(View.VISIBLE);
							this.fragment.noDataView
									.setVisibility(View.GONE);
							this.fragment.adapter = new GatePassAdapter2(
									this.fragment.context,
									this.fragment.allPasses,
									this.fragment.listener);
							this.fragment.recyclerView
									.setAdapter(this.fragment.adapter);
						} else {
							// No passes: hide the list and show noDataView.
							this.fragment.recyclerView
									.setVisibility(View.GONE);
							this.fragment.noDataView
									.setVisibility(View.VISIBLE);
						}
					} else {
						AppUtils2.showNetworkErrorDialog(this.fragment.activity);
					}
				}
				return;
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
		// Reached when response is null or decoding, sorting or binding threw.
		AppUtils2.showNetworkErrorDialog(this.fragment.activity);
	}

	@Override
	protected final void onPreExecute() {
		this.fragment.progressDialog.show();
	}
}
