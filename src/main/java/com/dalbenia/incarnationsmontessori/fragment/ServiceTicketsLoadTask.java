/*
 * Loads the user's raised service tickets for the student enrollment, shows the first ticket's
 * message as the recent concern, then chains into loading the concern categories. doInBackground
 * stores the web response. onPostExecute closes the appHelper dialog, deserializes the tickets
 * with Gson and fills the recent concern text before calling loadConcernCategories. A null
 * response or a missing result key shows the network error dialog. Any exception shows a toast and
 * finishes the fragment's activity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.lang.reflect.Type;

public final class ServiceTicketsLoadTask extends AsyncTask<Object, Object, String> {
	final ParentConcernFormFragment fragment;

	public ServiceTicketsLoadTask(ParentConcernFormFragment fragment) {
		this.fragment = fragment;
	}
	
	org.c.a.j response;

	@Override
	protected String doInBackground(Object... arg0) {
		try {
			// A non-numeric user or enrollment id makes parseInt throw. The exception is caught,
			// so response stays null.
			response = SchoolWebService.getServiceTicketsRaisings(fragment.context,
					Integer.parseInt(fragment.userId),
					Integer.parseInt(fragment.studentEnrollmentId), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {

		if (fragment.appHelper.isShowing()) {
			fragment.appHelper.dismiss();
		}
		try {
			if (response != null) {
				if (response.b(
						"Get_ServiceTicketsRaisingsResult") != null) {
					String str = response.b(
							"Get_ServiceTicketsRaisingsResult").toString();
					fragment.tickets.clear();
					com.google.gson.Gson gson = new com.google.gson.Gson();
					Type listType = new ServiceTicketListTypeToken(this).getType();
					fragment.tickets = gson
							.fromJson(str, listType);
					if (fragment.tickets.size()>0) {
						// Index 0 becomes the recent concern, with an arrow drawable on the right.
						// An empty list clears the drawable and shows the placeholder text.
						fragment.recentConcernText.setText(fragment.tickets.get(0).message);
						fragment.recentConcernText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);
					} else {
						fragment.recentConcernText.setText("No Recent Concerns");
						fragment.recentConcernText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}
					fragment.recentConcernLayout.setVisibility(View.VISIBLE);
					// Category loading starts only after the tickets parsed, so any earlier
					// failure leaves the categories unloaded.
					ParentConcernFormFragment.loadConcernCategories(fragment);
				} else {
					AppUtils.showNetworkErrorDialog(fragment.getActivity());
				}
			} else {
				AppUtils.showNetworkErrorDialog(fragment.getActivity());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(fragment.context,
					"Something went wrong, Try again", Toast.LENGTH_SHORT)
					.show();
			fragment.activity.finish();
		}
	}

	@Override
	protected void onPreExecute() {
		fragment.appHelper.show();
	}
}
