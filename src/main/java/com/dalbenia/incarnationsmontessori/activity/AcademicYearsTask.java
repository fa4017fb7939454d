/*
 * Fetches the academic years for the activity's school and student on a background thread, then
 * rebuilds the year radio group on the UI thread. doInBackground only stores the response in
 * result and returns null. onPostExecute dismisses the dialog that onPreExecute showed and then
 * reads that field. Each year becomes a radio button tagged with its id, and the one matching
 * selectedAcademicYearId starts checked, so an earlier choice survives a reload.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;
import org.json.JSONArray;
import org.json.JSONObject;

public final class AcademicYearsTask extends AsyncTask {
	/**
	 * Written on the worker thread and read in onPostExecute; stays null if the call or either id
	 * parse throws.
	 */
	j result;
	
	final MySchoolStoreOrdersFilterActivity activity;
	
	public AcademicYearsTask(MySchoolStoreOrdersFilterActivity myschoolstoreordersfilteractivity)
    {
        activity = myschoolstoreordersfilteractivity;
    }
    
    private String fetchAcademicYears()
    {
        try
        {
            // A non-numeric school or student id makes parseInt throw. The exception is caught
            // here, result stays null, and onPostExecute shows the network error dialog.
            result = SchoolWebService.getSchoolStoreOrderAcademicYears(activity.context, Integer.parseInt(activity.schoolId), Integer.parseInt(activity.studentId));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object params[])
    {
        return fetchAcademicYears();
    }

    protected final void onPostExecute(Object value)
    {
    	if(activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        if(result != null)
            try
            {
                if(result.b("GET_SchoolStoreOrderAcademicYearsResult") != null)
                {
                    String s = result.b("GET_SchoolStoreOrderAcademicYearsResult").toString();
                    JSONArray jsonarray = new JSONArray(s);
                    // Cleared first so that repeated runs do not pile duplicate buttons into the
                    // group.
                    activity.academicYearGroup.removeAllViews();
                    if(jsonarray.length() > 0)
                    {
                    	// The year section is hidden when the list is empty.
                    	activity.academicYearLayout.setVisibility(View.VISIBLE);
                        LayoutInflater layoutinflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        for(int i = 0; i < jsonarray.length(); i++)
                        {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            String academicYear = jsonobject.getString("AcademicYear");
                            int academicYearId = jsonobject.getInt("AcademicYearID");
                            RadioButton radiobutton = (RadioButton)layoutinflater.inflate(R.layout.radio_button, null);
                            // Stored as an Integer whose toString gives back the id, e.g. id 7
                            // becomes tag "7" for AcademicYearRadioListener.
                            radiobutton.setTag(Integer.valueOf(academicYearId));
                            radiobutton.setText(academicYear);
                            activity.academicYearGroup.addView(radiobutton);
                            // With selectedAcademicYearId 3, only the button for AcademicYearID 3
                            // is checked; when no id matches, no button starts checked.
                            if(activity.selectedAcademicYearId == academicYearId)
                                radiobutton.setChecked(true);
                        }

                    } else
                    {
                    	activity.academicYearLayout.setVisibility(View.GONE);
                    }
                } else
                {
                    // A null from result.b for this key is handled the same way as a failed call.
                    AppUtils.showNetworkErrorDialog(activity.hostActivity);
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                AppUtils.showNetworkErrorDialog(activity.hostActivity);
            }
        else
            AppUtils.showNetworkErrorDialog(activity.hostActivity);
    }

    protected final void onPreExecute()
    {
        activity.progressDialog.show();
    }
}
