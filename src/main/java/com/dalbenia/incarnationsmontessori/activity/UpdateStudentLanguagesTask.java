/*
 * Sends the student's chosen language subjects (payload) for the academic year to the server in
 * the background, then has the activity reload its items through fetchItems. The progress dialog
 * is shown before the request and dismissed once it finishes.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

public final class UpdateStudentLanguagesTask extends AsyncTask
{
	org.c.a.j response;
	final SchoolStoreKitCatWiseItemsActivity activity;
	String payload;

	UpdateStudentLanguagesTask(SchoolStoreKitCatWiseItemsActivity parent, String data)
	{
		activity = parent;
		payload = data;
	}

	/**
	 * A non-numeric enrollmentId or a failed call leaves response null, which brings up the
	 * network error dialog.
	 */
	private String requestUpdate()
	{
		try
		{
			response = WebServiceClient.updateSchoolStoreStudentLanguages(activity.getApplicationContext(), Integer.parseInt(activity.enrollmentId),
																		  activity.academicYearId, payload);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	protected final Object doInBackground(Object params[])
	{
		return requestUpdate();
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
				// Any non-null result counts as success and triggers the reload; a null result key
				// does nothing.
				if (response.b("Update_SchoolStoreStudentLanguagesResult") != null)
				{
					response.b("Update_SchoolStoreStudentLanguagesResult").toString();
					activity.fetchItems();
				}
			}
			else
			{
				AppUtils.showNetworkErrorDialog(SchoolStoreKitCatWiseItemsActivity.activity);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(activity.getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
		}
	}

	protected final void onPreExecute()
	{
		activity.dataHelper.show();
	}
}
