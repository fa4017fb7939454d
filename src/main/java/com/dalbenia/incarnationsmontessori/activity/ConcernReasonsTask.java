/*
 * Loads the concern reasons from the web service off the UI thread and fills the details
 * activity's reason spinner with them. onPreExecute shows the activity's loader, doInBackground
 * stores the service reply in response, and onPostExecute hides the loader, parses the reply with
 * Gson into activity.records and binds the spinner to that list. A missing reply or result entry
 * shows the network error dialog, and a parse failure shows a toast and closes the activity.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.CancelReason;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import org.c.a.j;

import java.lang.reflect.Type;

public final class ConcernReasonsTask
		extends AsyncTask<Object, Object, Object> {
	final ParentConcernsDetailsActivity activity;
	/**
	 * Carries the reply from the background step to onPostExecute; it stays null when the service
	 * call throws.
	 */
	j response;

	public ConcernReasonsTask(ParentConcernsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchReasons();
	}

	private String fetchReasons() {
		try {
			response = WebServiceClient.getServiceRequestReasons(activity
					.getApplicationContext());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {

		if (activity.loader.isShowing()) {
			activity.loader.dismiss();
		}
		try {

			if (response != null) {
				if (response.b("Get_ServiceRequestReasonsResult") != null) {
					String data = response.b(
							"Get_ServiceRequestReasonsResult").toString();

					activity.records.clear();
					Gson gson = new Gson();
					Type type = new ConcernReasonsTypeToken(this).getType();
					// Replaces the activity's list, so ConcernReasonSelectedListener indexes the
					// new records from here on.
					activity.records = gson.fromJson(data,
							type);

					ArrayAdapter<CancelReason> adapter = new ArrayAdapter<CancelReason>(
							activity.getApplicationContext(),
							R.layout.customlayout, activity.records);
					activity.reasonSpinner.setAdapter(adapter);
				} else {
					AppUtils.showNetworkErrorDialog(ParentConcernsDetailsActivity.activity);
				}
			} else {
				AppUtils.showNetworkErrorDialog(ParentConcernsDetailsActivity.activity);
			}
		} catch (Exception e) {
			// failed to parse the response
			e.printStackTrace();
			Toast.makeText(activity.getApplicationContext(),
					"Something went wrong, Try again", Toast.LENGTH_SHORT)
					.show();

			activity.finish();// finish the activity
		}
	}

	@Override
	protected void onPreExecute() {

		activity.loader.show();
	}

}
