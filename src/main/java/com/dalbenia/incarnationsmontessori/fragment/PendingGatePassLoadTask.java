/*
 * Loads the student's pending gate passes off the main thread and shows them in
 * PendingGatePassFragment. onPreExecute shows the progress helper, doInBackground calls
 * WebServiceClient.getStudentGatePassPending and keeps the reply in the response field, and
 * onPostExecute reads that field on the main thread. There the result text is decoded with Gson,
 * sorted newest first and either bound through a GatePassAdapter3 or replaced by the no-data text.
 * Results reach the fragment through its fields, not through a return value.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;

import android.view.View;
import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.adapter.GatePassAdapter3;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public final class PendingGatePassLoadTask extends AsyncTask {
	/**
	 * Written by the background step and read in onPostExecute; stays null when the request threw.
	 */
	org.c.a.j response;
	final PendingGatePassFragment fragment;

	public PendingGatePassLoadTask(PendingGatePassFragment paramPendingGatePassFragment) {
		this.fragment = paramPendingGatePassFragment;
	}

	private String fetchPendingGatePasses() {
		try {
			// Both ids are fragment strings; a non-numeric one throws NumberFormatException, which
			// is printed and leaves response null, so onPostExecute shows the network error
			// dialog.
			this.response = WebServiceClient.getStudentGatePassPending(
					this.fragment.context,
					Integer.parseInt(this.fragment.enrollmentId),
					Integer.parseInt(this.fragment.academicYearId));
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] paramVarArgs) {
		// Always returns null; the real result travels through the response field.
		return fetchPendingGatePasses();
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		if ((this.fragment.progressHelper != null)
				&& (this.fragment.progressHelper.isShowing()))
			this.fragment.progressHelper.dismiss();
		if (this.response != null) {
			try {
				// When b gives null for this key, control goes straight to the return below,
				// leaving the list unchanged and showing no dialog.
				if (this.response.b("GET_StudentGatePass_PendingResult") != null) {
					String str = this.response.b(
							"GET_StudentGatePass_PendingResult").toString();
					if (str != null) {
						this.fragment.allPasses = new ArrayList();
						com.google.gson.Gson localGson = new com.google.gson.Gson();
						// The token subclass supplies the generic ArrayList<GatePass> type so Gson
						// builds GatePass elements.
						Type type = new PendingGatePassListToken(this).getType();
						this.fragment.allPasses = (ArrayList) localGson.fromJson(str,
								type);
						// Sorting happens before the size check, so a bad createdDate throws here
						// and ends in the network error dialog.
						Collections.sort(this.fragment.allPasses, new GatePassDateComparator(this));
						if (this.fragment.allPasses.size() > 0) {
							// filteredPasses gets a separate list holding the same elements, while
							// the adapter below is built over allPasses itself.
							this.fragment.filteredPasses = new ArrayList();
							this.fragment.filteredPasses.clear();
							this.fragment.filteredPasses
									.addAll(this.fragment.allPasses);
							this.fragment.gatePassList.setVisibility(View.VISIBLE);
							this.fragment.noDataText.setVisibility(View.GONE);
							this.fragment.adapter = new GatePassAdapter3(
									this.fragment.context,
									this.fragment.allPasses,
									this.fragment.listener);
							this.fragment.gatePassList
									.setAdapter(this.fragment.adapter);
						} else {
							// An empty array hides the list and shows the no-data text.
							this.fragment.gatePassList.setVisibility(View.GONE);
							this.fragment.noDataText.setVisibility(View.VISIBLE);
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
		// Reached when response is null or any step above threw.
		AppUtils2.showNetworkErrorDialog(this.fragment.activity);
	}

	@Override
	protected final void onPreExecute() {
		// Runs on the main thread before the request; onPostExecute closes it.
		this.fragment.progressHelper.show();
	}
}
