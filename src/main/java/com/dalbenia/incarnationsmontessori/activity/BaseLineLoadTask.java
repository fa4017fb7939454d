/*
 * Fetches a student's baseline uniform and shoe measurements on a background thread and hands the
 * first entry of each list to the activity for display. The enrollment id comes from the
 * activity's preferences and defaults to "0". The web call stores its reply in the response field,
 * and onPostExecute reads that field on the UI thread after the loading dialog shown in
 * onPreExecute. Any failure in the call leaves response null, which leads to the network error
 * dialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;

import com.dalbenia.incarnationsmontessori.model.MeasurementSet;
import com.dalbenia.incarnationsmontessori.model.ShoeMeasurement;
import com.dalbenia.incarnationsmontessori.model.UniformMeasurement;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

public final class BaseLineLoadTask extends AsyncTask {
	/**
	 * Written on the background thread and read only in onPostExecute; stays null if the call
	 * throws.
	 */
	org.c.a.j response;
	final BaseLineMeasurementsActivity activity;
	public BaseLineLoadTask(BaseLineMeasurementsActivity baselinemeasurementsactivity) {
		activity = baselinemeasurementsactivity;
	}
	private String loadBaseLine()
	{
		try {
			// A non-numeric stored id makes parseInt throw, which is caught here and leaves
			// response null.
			final String sid = activity.preferences.getString("studentEnrollmentIdKey", "0");
			response = SchoolWebService.getSchoolStoreStudentBaseLine(BaseLineMeasurementsActivity.appContext,Integer.parseInt(sid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The return value is unused; the reply travels through the response field instead.
		return null;
	}
	@Override
	protected Object doInBackground(Object[] aobj) {
		return loadBaseLine();
	}
	@Override
	protected void onPreExecute() {
		activity.loadingDialog.show();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// The loading dialog is dismissed whether or not a response arrived.
		if(response != null)
		{
			if(activity.loadingDialog.isShowing())
			{
				activity.loadingDialog.dismiss();
			}
			try{
				if (response.b("Get_SchoolStore_StudentBaseLineResult") != null)
				{
					String resp = response.b("Get_SchoolStore_StudentBaseLineResult").toString();
					// A reply of "0" means no baseline, so nothing is filled and no error is
					// shown.
					if(!resp.equals("0"))
					{
						com.google.gson.Gson gson = new com.google.gson.Gson();
						// A JSON parse failure here, or a null list below, throws into the catch,
						// which shows the network error dialog.
						MeasurementSet measurementSet = gson.fromJson(resp, new MeasurementSetTypeToken(this).getType());
	
						ArrayList<UniformMeasurement> uniformMeasurements = measurementSet.uniformMeasurements;
						ArrayList<ShoeMeasurement> shoeMeasurements = measurementSet.shoeMeasurements;
						
						// Only the first entry of each list is used; an empty list leaves that
						// part of the form unchanged.
						if(uniformMeasurements.size() > 0)
						{
							final UniformMeasurement uniformMeasurement = uniformMeasurements.get(0);
							activity.fillUniformMeasurement(uniformMeasurement);
						}
						if(shoeMeasurements.size() > 0)
						{
							final ShoeMeasurement shoeMeasurement = shoeMeasurements.get(0);
							activity.fillShoeMeasurement(shoeMeasurement);
						}
						
					}
				}
			}
			catch(Exception e)
			{
				AppUtils.showNetworkErrorDialog(activity.parentActivity);
				e.printStackTrace();
			}
		}
		else
		{
			if(activity.loadingDialog.isShowing())
			{
				activity.loadingDialog.dismiss();
			}
			AppUtils.showNetworkErrorDialog(activity.parentActivity);
		}
	}
}
