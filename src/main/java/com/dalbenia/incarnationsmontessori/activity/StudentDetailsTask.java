/*
 * Fetches the learning details for the activity's student and academic year. It copies
 * MasterClassID and DBName from the first entry into the activity, then calls
 * activity.onStudentDetailsLoaded if a network is available. A null result, a null result key or a
 * parse exception shows the network error dialog on MenuHomeActivity's static context.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;
import org.json.JSONArray;
import org.json.JSONObject;

public final class StudentDetailsTask extends AsyncTask {
	
	j result;
	
	final MenuHomeActivity activity;
	
	public StudentDetailsTask(MenuHomeActivity menuhomeactivity)
    {
        activity = menuhomeactivity;
    }
    
    private String fetchStudentDetails()
    {
        try
        {
            // studentId and academicYearId must be numeric strings; a NumberFormatException is
            // printed and leaves result null.
            result = SchoolWebService.getStudentDetailsLearning(activity.getApplicationContext(), Integer.parseInt(activity.studentId), Integer.parseInt(activity.academicYearId));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object params[])
    {
        return fetchStudentDetails();
    }

    protected final void onPostExecute(Object value)
    {
        if(activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        if(result != null)
        {
            try
            {
                if(result.b("GetStudentDetails_LearningResult") != null)
                {
                    String s = result.b("GetStudentDetails_LearningResult").toString();
                    JSONArray jsonarray = new JSONArray(s);
                    // With an empty array, masterClassId and dbName keep their earlier values, and
                    // the next step still runs.
                    if(jsonarray.length() > 0)
                    {
                        JSONObject jsonobject = jsonarray.getJSONObject(0);
                        activity.masterClassId = jsonobject.getInt("MasterClassID");
                        activity.dbName = jsonobject.getString("DBName");
                    }
                    // The network is checked again at this point, and onStudentDetailsLoaded is
                    // skipped with a toast when none is available.
                    if(AppUtils.isNetworkAvailable(MenuHomeActivity.context))
                    {
                        activity.onStudentDetailsLoaded();
                    } else
                    {
                        Toast.makeText(activity.getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                    }
                } else
                {
                    AppUtils.showNetworkErrorDialog(MenuHomeActivity.context);
                }
            }
            catch(Exception exception)
            {
                AppUtils.showNetworkErrorDialog(MenuHomeActivity.context);
                exception.printStackTrace();
            }
        } else
        {
            AppUtils.showNetworkErrorDialog(MenuHomeActivity.context);
        }
    }

    protected final void onPreExecute()
    {
        // Shown only when it is not already up, so a dialog that is already showing is left as it
        // is.
        if(!activity.progressDialog.isShowing())
            activity.progressDialog.show();
    }
    
}
