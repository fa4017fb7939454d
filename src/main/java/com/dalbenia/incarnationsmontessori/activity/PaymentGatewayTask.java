/*
 * Checks in the background whether any payment gateways exist for the activity's school, account
 * and fee account. The answer is recorded in activity.hasPaymentGateways, and the orders are then
 * reloaded. The feeAccountId that is sent is whatever the activity holds when doInBackground runs.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;
import org.json.JSONArray;
import org.json.JSONException;

public final class PaymentGatewayTask extends AsyncTask {
	
	j result;
	
	final MySchoolStoreOrdersActivity activity;
	
	public PaymentGatewayTask(MySchoolStoreOrdersActivity myschoolstoreordersactivity)
    {
        activity = myschoolstoreordersactivity;
    }
    
    private String fetchPaymentGateways()
    {
        try
        {
            // schoolId and accountId are parsed from strings; a parse failure is printed and
            // leaves result null.
            result = SchoolWebService.getPaymentGateways(activity.context, Integer.parseInt(activity.schoolId), Integer.parseInt(activity.accountId), activity.feeAccountId);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object params[])
    {
        return fetchPaymentGateways();
    }

    protected final void onPostExecute(Object value)
    {
        if(activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        if(result != null)
            try
            {
                if(result.b("GetPaymentGateWaysResult") != null)
                {
                    String s = result.b("GetPaymentGateWaysResult").toString();
                    try
                    {
                        JSONArray jsonarray = new JSONArray(s);
                        // Only the array's length matters: one or more entries sets the flag and
                        // an empty array clears it, so [] gives false.
                        if(jsonarray.length() > 0)
                            activity.hasPaymentGateways = true;
                        else
                        	activity.hasPaymentGateways = false;
                        // The reload comes after the flag is set, so the reloaded orders see the
                        // new value.
                        activity.reloadOrders();
                    }
                    catch(JSONException jsonexception)
                    {
                        jsonexception.printStackTrace();
                        // Malformed JSON only shows this toast; the flag and the orders are left
                        // as they were.
                        Toast.makeText(activity.context, "Try again", Toast.LENGTH_SHORT).show();
                    }
                } else
                {
                    AppUtils.showNetworkErrorDialog(activity.hostActivity);
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        else
            AppUtils.showNetworkErrorDialog(activity.hostActivity);
    }

    protected final void onPreExecute()
    {
        activity.progressDialog.show();
    }
 
}
