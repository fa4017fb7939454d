/*
 * Fetches the ticket statuses in the background and turns them into one tab and one pager page per
 * status on the concern requests screen. onPreExecute shows the helper dialog, doInBackground
 * keeps the reply in response, and onPostExecute dismisses the dialog, parses the reply, prepends
 * an "All" entry and rebuilds tabs and pager adapter from the same list. Missing replies show the
 * network error dialog, and parse failures show a toast and finish the activity.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalbenia.incarnationsmontessori.adapter.StatusPagerAdapter;
import com.dalbenia.incarnationsmontessori.model.ServiceTicketStatus;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import org.c.a.j;

import java.lang.reflect.Type;

public final class ConcernRequestsTask extends AsyncTask<Object, Object, Object> {
	final ParentConcernRequestsActivity activity;
	j response;

	public ConcernRequestsTask(ParentConcernRequestsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchConcerns();
	}

	private String fetchConcerns() {
		try {
			response = WebServiceClient.getServiceTicketStatus(activity.context);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {

		if (activity.helper.isShowing()) {
			activity.helper.dismiss();
		}
		try {

			if (response != null) {
				if (response.b("Get_ServiceTicketStatusResult") != null) {
					String data = response.b(
							"Get_ServiceTicketStatusResult").toString();

					activity.concernRequests.clear();
					Gson gson = new Gson();
					Type type = new ConcernRequestsTypeToken(this).getType();
					activity.concernRequests = gson.fromJson(
							data, type);

					// A synthetic "All" entry with statusId 0 goes first, so tab 0 and page 0 both
					// refer to it; three statuses from the server give four tabs.
					ServiceTicketStatus item = new ServiceTicketStatus();
					item.status = "All";
					item.statusId = 0;
					activity.concernRequests.add(0, item);

					activity.tabLayout.removeAllTabs();

					for (ServiceTicketStatus status : activity.concernRequests) {
						activity.tabLayout.addTab(activity.tabLayout.newTab()
								.setText(status.status));
					}
					// 0 is TabLayout's scrollable mode, so a long status list doesn't squeeze the
					// tabs.
					activity.tabLayout.setTabMode(0);

					StatusPagerAdapter pagerAdapter = new StatusPagerAdapter(
							activity.getSupportFragmentManager(),
							activity.concernRequests);
					activity.viewPager.setAdapter(pagerAdapter);
					// The offscreen limit equals the page count, so every page stays alive; four
					// statuses give a limit of 4.
					activity.viewPager
							.setOffscreenPageLimit(activity.concernRequests
									.size());

				} else {
					AppUtils.showNetworkErrorDialog(ParentConcernRequestsActivity.instance);
				}
			} else {
				AppUtils.showNetworkErrorDialog(ParentConcernRequestsActivity.instance);
			}
		} catch (Exception e) {
			// failed to parse the response
			e.printStackTrace();
			Toast.makeText(activity.context,
					"Something went wrong, Try again",
					Toast.LENGTH_SHORT).show();

			activity.finish();
		}
	}

	@Override
	protected void onPreExecute() {

		activity.helper.show();
	}

}
