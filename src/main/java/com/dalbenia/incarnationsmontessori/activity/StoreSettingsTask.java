/*
 * Loads the school store settings for the activity's student and selected id in the background. It
 * copies the first store entry's FeeAccountID into activity.feeAccountId and then calls
 * activity.onStoreSettingsLoaded. A null result shows the network error dialog, while any
 * exception during parsing ends in a long toast.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;
import org.json.JSONArray;
import org.json.JSONObject;

public final class StoreSettingsTask extends AsyncTask {
	
	j result;
	
	final MySchoolStoreOrdersActivity activity;
	
	public StoreSettingsTask(MySchoolStoreOrdersActivity myschoolstoreordersactivity)
    {
        activity = myschoolstoreordersactivity;
    }
    
    private String fetchStoreSettings()
    {
        try
        {
            // OrderFilterSelectionListener fills selectedId from a spinner code; it must parse as
            // an int, or result stays null.
            result = SchoolWebService.getSchoolStoreSettings(activity.context, Integer.parseInt(activity.studentId), Integer.parseInt(activity.selectedId));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object params[])
    {
        return fetchStoreSettings();
    }

    protected final void onPostExecute(Object value)
    {
        try
        {
            if(activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            if(result != null)
            {
                if(result.b("GET_SchoolStoreSettingsResult") != null)
                {
                    String s = result.b("GET_SchoolStoreSettingsResult").toString();
                    JSONObject jsonobject = new JSONObject(s);
                    if(jsonobject.has("SchoolStore"))
                    {
                        JSONArray jsonarray = jsonobject.getJSONArray("SchoolStore");
                        // Only index 0 is read, so with an empty or missing SchoolStore array
                        // feeAccountId keeps its earlier value.
                        if(jsonarray.length() > 0)
                        {
                            JSONObject storeSettings = jsonarray.getJSONObject(0);
                            activity.feeAccountId = storeSettings.getInt("FeeAccountID");
                        }
                    }
                    // Called even when no store entry was found, so the next step runs with
                    // whatever feeAccountId the activity already had.
                    activity.onStoreSettingsLoaded();
                }
            }
            else
            {
                AppUtils.showNetworkErrorDialog(activity.hostActivity);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            Toast.makeText(activity.context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
        }
    }

    protected final void onPreExecute()
    {
        activity.progressDialog.show();
    }
    
}
