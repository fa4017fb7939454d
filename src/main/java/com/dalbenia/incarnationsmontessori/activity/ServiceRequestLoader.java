/*
 * Loads the service request types for the parent-concern form and fills its category spinner.
 * onPreExecute shows the progress helper. doInBackground asks
 * WebServiceClient.getServiceRequestsNew for the organization and category ids and stores the
 * reply in result. onPostExecute replaces activity.categoryList with the decoded items, puts a
 * "-Select-" placeholder with id 0 in front and binds the list to the spinner.
 * SpinnerItemSelectedListener reads this same list by position, so both classes depend on this
 * order.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ServiceRequestType;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ServiceRequestLoader extends AsyncTask<Object, Object, Object>
{

    final SubmitParentConcernFormActivity activity;
    
    public ServiceRequestLoader(SubmitParentConcernFormActivity submitparentconcernformactivity)
    {
        super();
        activity = submitparentconcernformactivity;
    }
    
    /**
     * Returns null in every case; a failed call or a non-numeric organization id leaves result
     * null.
     */
    private String loadServiceRequests()
    {
        try 
        {
            result = WebServiceClient.getServiceRequestsNew(
                    activity.getApplicationContext(),Integer.parseInt(activity.organizationId),activity.categoryId
                    );
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] arg0) 
    {
        return loadServiceRequests();
    }

    @Override
    protected void onPreExecute() 
    {
        activity.progressHelper.show();
    }
    
    j result;

    @Override
    protected void onPostExecute(Object result2) 
    {
        if(activity.progressHelper.isShowing())
        {
            activity.progressHelper.dismiss();
        }
        try 
        {
            if (result != null) 
            {
                if (result.b("Get_ServiceRequests_NewResult") != null) 
                {
                    String resultStr = result.b("Get_ServiceRequests_NewResult").toString();
                    // Empties the old list object before the field is pointed at the fresh list
                    // that Gson builds.
                    activity.categoryList.clear();

                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    Type listType = new ServiceRequestTypeToken(this).getType();
                    activity.categoryList = (ArrayList) gson.fromJson(resultStr, listType);

                    ServiceRequestType defaultConcern = new ServiceRequestType();
                    defaultConcern.serviceName = "-Select-";
                    defaultConcern.serviceRequestId = 0;

                    // Index 0 holds the placeholder, so spinner positions match list indexes. With
                    // three server types the list holds four entries, and position 2 is the second
                    // server type.
                    activity.categoryList.add(0, defaultConcern);

                    ArrayAdapter<ServiceRequestType> spinnerAdapter = new ArrayAdapter<ServiceRequestType>(activity.getApplicationContext(),R.layout.customlayout, activity.categoryList);
                    activity.categorySpinner.setAdapter(spinnerAdapter);
                }
                else 
                {
                    AppUtils.showNetworkErrorDialog(activity.activity);
                }
            } 
            else 
            {
                AppUtils.showNetworkErrorDialog(activity.activity);
            }
        }
        catch (Exception e) 
        {
            // Any decode failure ends in the network error dialog. This includes Gson returning
            // null for a "null" reply, which makes the add above throw.
            e.printStackTrace();
            AppUtils.showNetworkErrorDialog(activity.activity);
        }
    }
}
