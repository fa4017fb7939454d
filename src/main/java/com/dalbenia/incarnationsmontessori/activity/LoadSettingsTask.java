/*
 * Reads the parent app settings for the signed-in user and student in the background. The
 * Visibility flag of the first returned entry shows or hides the activity's review and rating
 * section. The ids come from shared preferences, and onPostExecute dismisses the progress dialog
 * and applies the flag on the UI thread.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoadSettingsTask extends AsyncTask
{
	org.c.a.j response;
	final SettingsActivity activity;

	public LoadSettingsTask(SettingsActivity parent)
	{
		activity = parent;
	}

	private String fetchSettings()
	{
		try
		{
			android.content.SharedPreferences sharedpreferences = AppUtils.getPreferences(activity.context);
			// Each missing preference falls back to "0", so the call still runs with id 0; a
			// stored non-numeric value throws and leaves response null.
			String s1 = sharedpreferences.getString("orgnizationIdKey", "0");
			String s2 = sharedpreferences.getString("BranchIdKey", "0");
			String s3 = sharedpreferences.getString("UseridKey", "0");
			String s4 = sharedpreferences.getString("studentEnrollmentIdKey", "0");
			response = WebServiceClient.getParentAppSettings(activity.context, Integer.parseInt(s1), Integer.parseInt(s2), Integer.parseInt(s3),
															 Integer.parseInt(s4));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	protected final Object doInBackground(Object params[])
	{
		return fetchSettings();
	}


	protected final void onPostExecute(Object result)
	{
		if (activity.utilsHelper != null && activity.utilsHelper.isShowing())
		{
			activity.utilsHelper.dismiss();
		}
		if (response != null)
		{
			try
			{
				// A null result key, a result of "0", an empty array or an entry without
				// Visibility all return quietly and leave the section as it was.
				if (response.b("Get_ParentApp_SettingsResult") != null)
				{
					String s = response.b("Get_ParentApp_SettingsResult").toString();
					if (s.equals("0"))
					{
						return;
					}
					JSONArray jsonarray = new JSONArray(s);
					if (jsonarray.length() > 0)
					{
						JSONObject jsonobject = jsonarray.getJSONObject(0);
						if (jsonobject.has("Visibility"))
						{
							if (jsonobject.getBoolean("Visibility"))
							{
								activity.reviewRatingLayout.setVisibility(View.VISIBLE);
							}
							else
							{
								activity.reviewRatingLayout.setVisibility(View.GONE);
							}
							return;
						}
					}
				}
				return;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// Reached when there is no response or parsing failed
		AppUtils.showNetworkErrorDialog(activity.activity);
	}


	protected final void onPreExecute()
	{
		// The progress dialog is shown only when it exists and is not already open.
		if (activity.utilsHelper != null && !activity.utilsHelper.isShowing())
		{
			activity.utilsHelper.show();
		}
	}
}
