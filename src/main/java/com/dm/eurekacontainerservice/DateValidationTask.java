/*
 * Checks the device's date against a date returned by fetchUrlContent for licenseKey before the
 * activity goes on. onPostExecute parses the trimmed, unquoted reply as dd-MMM-yyyy. It calls
 * ActivationActivity.continueActivation with the stored email, password and reactivation flag only
 * when that date falls inside the window around today; otherwise it shows the invalid-date dialog.
 */
package com.dm.eurekacontainerservice;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;

final class DateValidationTask extends AsyncTask
{
    final ActivationActivity activity;
    final String licenseKey;
    final String userEmail;
    final String userPassword;
    final boolean reactivation;
    ProgressDialog progressDialog;
    
    DateValidationTask(ActivationActivity activity, String licenseKey, String userEmail, String userPassword, boolean reactivation)
    {
        super();
    	progressDialog = null;
        this.activity = activity;
        this.licenseKey = licenseKey;
        this.userEmail = userEmail;
        this.userPassword = userPassword;
        this.reactivation = reactivation;
    }

    private String fetchResponse()
    {
        try
        {
        	String s = ActivationActivity.fetchUrlContent(licenseKey);
            return s;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // A failed fetch yields null, and onPostExecute then only closes the dialog.
        return null;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return fetchResponse();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        String s = (String)obj;
        try
        {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if (s != null)
            {
                String serverDateText = s.replace("\"", "").trim();
                SimpleDateFormat simpledateformat = new SimpleDateFormat("dd-MMM-yyyy");
                Date date = simpledateformat.parse(simpledateformat.format(new Date()));
                // Here the window is built around today and the server date is tested against it,
                // the reverse of the other tasks. With bounds on days 8 and 12, a server date on
                // day 12 passes and day 13 fails; a date equal to today always passes.
                Date date1 = ActivationActivity.twoDaysBefore(date);
                Date date2 = ActivationActivity.twoDaysAfter(date);
                Date date3 = simpledateformat.parse(serverDateText);
                if (((date1.before(date3) || date1.compareTo(date3) == 0) && (date3.before(date2) || date2.compareTo(date3) == 0)) || date3.compareTo(date) == 0)
                {
                	ActivationActivity.continueActivation(activity, userEmail, userPassword, reactivation);
                    return;
                }
                activity.showMessageDialog(activity, activity.getString(ResourceIds.invalid_date));
            }
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    @Override
    protected final void onPreExecute()
    {
        if (progressDialog == null)
        {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
