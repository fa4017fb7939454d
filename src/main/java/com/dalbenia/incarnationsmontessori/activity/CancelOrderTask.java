/*
 * Cancels one school store order on a background thread and then asks the activity to reload its
 * orders. The request sends the order id and code passed to the constructor, plus the activity's
 * user id. doInBackground keeps the response in result, and onPostExecute inspects it after
 * dismissing the progress dialog that onPreExecute showed.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;

public final class CancelOrderTask extends AsyncTask {
	
	int orderId;
	
	String orderCode;
	
	j result;
	
	final MySchoolStoreOrdersActivity activity;
	
	public CancelOrderTask(MySchoolStoreOrdersActivity myschoolstoreordersactivity, int i, String s)
    {
        activity = myschoolstoreordersactivity;
        orderId = i;
        orderCode = s;
    }
    
    private String requestCancelOrder()
    {
        try
        {
            // A non-numeric userId makes parseInt throw; the exception is only printed, and
            // onPostExecute then shows the network error dialog for the null result.
            result = SchoolWebService.cancelSchoolStoreOrder(activity.context, orderId, Integer.parseInt(activity.userId), orderCode);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object params[])
    {
        return requestCancelOrder();
    }

    protected final void onPostExecute(Object value)
    {
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        try
        {
            if(result != null)
            {
                if(result.b("Cancel_SchoolStore_OrderResult") != null)
                {
                    result.b("Cancel_SchoolStore_OrderResult").toString();
                    // Runs for any non-null value under this key, whatever its text.
                    activity.reloadOrders();
                }
            } else
            {
                AppUtils.showNetworkErrorDialog(activity.hostActivity);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            AppUtils.showNetworkErrorDialog(activity.hostActivity);
        }
    }

    protected final void onPreExecute()
    {
        activity.progressDialog.show();
    }
	
}
