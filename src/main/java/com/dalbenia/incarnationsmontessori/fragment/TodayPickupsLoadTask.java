/*
 * Loads today's gate pass data for PreApprovedGatePassFragment in two parts: the first today
 * pickup, shown in the top card with its photo, and the pre-approved pass list bound to
 * dateRangeRecycler. doInBackground keeps the reply from WebServiceClient.getTodayStudentGatePass
 * in response. onPostExecute parses the result as one JSON object holding a TodayPickups and a
 * PreApprovedGatePasses array, then fills each part on its own and toggles its no-data view. The
 * gatePassId and contactNo it stores are what GatePassQrCodeClickListener later sends.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.adapter.GatePassAdapter;
import com.dalbenia.incarnationsmontessori.model.VisitorEntry;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TodayPickupsLoadTask extends AsyncTask {
	/**
	 * Written by doInBackground, read by onPostExecute; stays null when the request threw.
	 */
	org.c.a.j response;
	final PreApprovedGatePassFragment fragment;

	public TodayPickupsLoadTask(PreApprovedGatePassFragment paramPreApprovedGatePassFragment) {
		this.fragment = paramPreApprovedGatePassFragment;
	}

	private String fetchTodayPickups() {
		try {
			// Non-numeric studentEnrollmentId or academicYearId throws here, leaving response null
			// and leading to the network error dialog.
			this.response = WebServiceClient.getTodayStudentGatePass(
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
		// Always null; onPostExecute reads the response field instead.
		return fetchTodayPickups();
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		JSONObject localJSONObject1;
		// Closed before any branch so it never stays up after the load ends.
		if ((this.fragment.progressDialog != null)
				&& (this.fragment.progressDialog.isShowing()))
			this.fragment.progressDialog.dismiss();
		if (this.response != null)
			try {
				if (this.response.b("GET_Today_StudentGatePassResult") != null) {
					String str1 = this.response.b(
							"GET_Today_StudentGatePassResult").toString();
					// A null text or anyType{} in any letter case counts as a failed load.
					if ((str1 == null)
							|| (str1.equalsIgnoreCase("anyType{}"))) {
						AppUtils2.showNetworkErrorDialog(this.fragment.activity);
						return;
					}
					localJSONObject1 = new JSONObject(str1);
					// Both arrays are read before any view changes, so if either key is missing
					// the catch shows the toast and neither part is updated.
					JSONArray localJSONArray1 = localJSONObject1
							.getJSONArray("TodayPickups");
					JSONArray localJSONArray2 = localJSONObject1
							.getJSONArray("PreApprovedGatePasses");
					if (localJSONArray1.length() > 0) {
						new ArrayList();
						com.google.gson.Gson localGson = new com.google.gson.Gson();
						Type localType = new TodayPickupListToken(this).getType();
						// Only the first decoded pickup is shown; any further entries are ignored.
						VisitorEntry localVisitorEntry = (VisitorEntry) ((ArrayList) localGson
								.fromJson(localJSONArray1.toString(), localType))
								.get(0);
						this.fragment.gatePassIdView.setText(""
								+ localVisitorEntry.entryTokenId);
						this.fragment.contactNoView.setText(""
								+ localVisitorEntry.mobileNo);
						this.fragment.reasonView.setText(""
								+ localVisitorEntry.remarks);
						// The fragment fields take entryTokenId, fullName and visitorPhoto,
						// whereas the text views show entryTokenId, mobileNo and remarks.
						this.fragment.gatePassId = localVisitorEntry.entryTokenId;
						this.fragment.contactNo = localVisitorEntry.fullName;
						this.fragment.reason = localVisitorEntry.visitorPhoto;
						// A non-empty photo URL is loaded; null or empty falls back to the bundled
						// nopicture drawable, both cropped to a 60 by 60 circle.
						if ((this.fragment.reason != null)
								&& (this.fragment.reason.length() > 0)) {
							Picasso
									.get()
									.load(this.fragment.reason)
									.noPlaceholder()
									.transform(new CircleTransform(60))
									.resize(60, 60)
									.centerCrop()
									.into(this.fragment.picView, null);
						} else {
							// No photo: show the placeholder picture instead
							Picasso
									.get()
									.load(R.drawable.nopicture)
									.noPlaceholder()
									.transform(new CircleTransform(60))
									.resize(60, 60)
									.centerCrop()
									.into(this.fragment.picView, null);
						}
						// Pickup present: show the top card and hide its no-data layout.
						this.fragment.topLayout.setVisibility(View.VISIBLE);
						this.fragment.noDataTodayLayout.setVisibility(View.GONE);
					} else {
						this.fragment.noDataTodayLayout.setVisibility(View.VISIBLE);
						this.fragment.topLayout.setVisibility(View.GONE);
					}
					// The pre-approved list is handled whatever the pickup outcome above.
					if (localJSONArray2.length() > 0) {
						this.fragment.passes = new ArrayList();
						this.fragment.passes.clear();
						com.google.gson.Gson localGson2 = new com.google.gson.Gson();
						Type localType2 = new PreApprovedListToken(this).getType();
						// passes starts empty and then receives the decoded elements, while the
						// adapter is built over allPasses itself.
						this.fragment.allPasses = ((ArrayList) localGson2
								.fromJson(localJSONArray2.toString(), localType2));
						this.fragment.adapter = new GatePassAdapter(
								this.fragment.getActivity(),
								this.fragment.allPasses);
						this.fragment.passes.addAll(this.fragment.allPasses);
						this.fragment.dateRangeRecycler
								.setAdapter(this.fragment.adapter);
						this.fragment.dateRangeRecycler
								.setVisibility(View.VISIBLE);
						this.fragment.noDateRangeDataView.setVisibility(View.GONE);
						return;
					}
					// Empty pre-approved array: hide the list and show its no-data view.
					this.fragment.dateRangeRecycler.setVisibility(View.GONE);
					this.fragment.noDateRangeDataView.setVisibility(View.VISIBLE);
					return;
				}
				// A null result for the key shows the network error dialog.
				AppUtils2.showNetworkErrorDialog(this.fragment.activity);
				return;
			} catch (Exception localException) {
				// Decoding failures after the top card was filled leave those views with their new
				// values.
				localException.printStackTrace();
				Toast.makeText(this.fragment.context,
						"Something went wrong, please try again!!",
						Toast.LENGTH_LONG).show();
				return;
			}
		// Reached when response is null.
		AppUtils2.showNetworkErrorDialog(this.fragment.activity);
	}

	@Override
	protected final void onPreExecute() {
		// Shown on the main thread before the request; closed at the top of onPostExecute.
		this.fragment.progressDialog.show();
	}
}
