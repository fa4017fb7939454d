/*
 * Loads the student's school store notifications in the background and shows them in the
 * activity's list, or a no-data text when there are none. onPreExecute shows the progress dialog
 * and doInBackground stores the web service reply in response. onPostExecute dismisses the dialog
 * and uses Gson to turn the result string into a list for SchoolStoreNotificationsAdapter.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalbenia.incarnationsmontessori.adapter.SchoolStoreNotificationsAdapter;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

public final class LoadNotificationsTask extends AsyncTask
{
	org.c.a.j response;
	final SchoolStoreNotificationsActivity activity;

	public LoadNotificationsTask(SchoolStoreNotificationsActivity parent)
	{
		activity = parent;
	}

	/**
	 * A non-numeric enrollmentId or a failed call leaves response null, which later brings up the
	 * network error dialog. Always returns null.
	 */
	private String fetchNotifications()
	{
		try
		{
			response = WebServiceClient.getSmsToStudentSchoolStore(activity.context, Integer.parseInt(activity.enrollmentId));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	protected final Object doInBackground(Object params[])
	{
		return fetchNotifications();
	}

	protected final void onPostExecute(Object result)
	{
		if (activity.dataHelper != null && activity.dataHelper.isShowing())
		{
			activity.dataHelper.dismiss();
		}
		try
		{

			if (response != null)
			{
				if (response.b("GET_SMSToStudent_SchoolStoreResult") != null)
				{
					String s = response.b("GET_SMSToStudent_SchoolStoreResult").toString();
					new ArrayList();
					// NotificationListTypeToken supplies the full generic type
					// ArrayList<MessageRecord>, so Gson builds MessageRecord elements rather than
					// generic maps.
					ArrayList arraylist1 = (ArrayList) (new Gson()).fromJson(s, (new NotificationListTypeToken(this)).getType());
					SchoolStoreNotificationsAdapter schoolstorenotificationsadapter = new SchoolStoreNotificationsAdapter(activity.context, arraylist1);
					activity.binding.lstNotifications.setAdapter(schoolstorenotificationsadapter);
					// The adapter is set even for an empty list, so only the visibility switch
					// decides what the user sees.
					if (arraylist1.size() > 0)
					{
						activity.binding.lstNotifications.setVisibility(View.VISIBLE);
						activity.binding.txvNoData.setVisibility(View.GONE);
					}
					else
					{
						activity.binding.lstNotifications.setVisibility(View.GONE);
						activity.binding.txvNoData.setVisibility(View.VISIBLE);
					}
				}
			}
			else
			{
				AppUtils.showNetworkErrorDialog(activity.activity);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(activity.context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
		}
	}

	protected final void onPreExecute()
	{
		activity.dataHelper.show();
	}
}
