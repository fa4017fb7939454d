/*
 * Asks the server, through ActivationActivity.fetchUrlContent with licenseKey, whether a key
 * matches this client, and reacts on the UI thread. onPreExecute shows a non-cancellable progress
 * dialog and doInBackground makes the call. onPostExecute closes the dialog and maps marker words
 * in the reply to messages. It enables the activate button only when clientmatchOK arrives with a
 * server date inside the accepted window.
 */
package com.dm.eurekacontainerservice;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ClientMatchTask extends AsyncTask
{
    final ActivationActivity activity;
    final String licenseKey;
    /**
     * Compared with clientId before the clientmatchOK marker is looked at. Equal ids always give
     * the consumed message once the date and client-mismatch checks have passed.
     */
    final String storedClientId;
    final String clientId;
    ProgressDialog progressDialog;
    
    ClientMatchTask(ActivationActivity activationActivity, String s, String s1, String s2)
    {
        super();
    	progressDialog = null;
        activity = activationActivity;
        licenseKey = s;
        storedClientId = s1;
        clientId = s2;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
    	// The call is not wrapped in a try here, so an exception from it is not turned into a null
    	// result.
    	String s1 = ActivationActivity.fetchUrlContent(licenseKey);
        return s1;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        String s = (String)obj;
        super.onPostExecute(s);
        try
        {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if (s != null)
            {
            	s.replace("\"", "").split("#@#");
                // Markers are tested on the raw reply in this order, and the first hit returns.
                if (s.contains("checkyourdate"))
                {
                    activity.showToast(activity.getString(ResourceIds.invalid_date));
                    return;
                }
                if (s.contains("clientnotmatch"))
                {
                    activity.licenceIdField.setText("");
                    activity.showToast(activity.getString(ResourceIds.proper_lic_key));
                    return;
                }
                if (storedClientId.equals(clientId) || s.contains("keyalreadyconsumed"))
                {
                    activity.showToast(activity.getString(ResourceIds.lic_consumed));
                    activity.licenceIdField.setText("");
                    return;
                }
                if (s.contains("clientmatchOK#@#"))
                {
                    SimpleDateFormat simpledateformat = new SimpleDateFormat("dd-MMM-yyyy");
                    Date date = simpledateformat.parse(simpledateformat.format(new Date()));
                    // The server date is whatever remains after every clientmatchOK#@# marker and
                    // every quote are removed. Any leftover text makes parse throw, which ends in
                    // the catch block.
                    Date date1 = simpledateformat.parse(s.replace("clientmatchOK#@#", "").replace("\"", ""));
                    Date date2 = ActivationActivity.twoDaysBefore(date1);
                    Date date3 = ActivationActivity.twoDaysAfter(date1);
                    // reject when today lies outside two days around the server date
                    if ((!date2.before(date) && date2.compareTo(date) != 0 || !date.before(date3) && date3.compareTo(date) != 0) && date1.compareTo(date) != 0)
                    {
                        activity.showMessageDialog(activity, activity.getString(ResourceIds.invalid_date));
                        return;
                    } else
                    {
                        // On a date inside the window, the key is locked and the next step is left
                        // to the activate button.
                        activity.licenceIdField.setEnabled(false);
                        activity.activateButton.setEnabled(true);
                        return;
                    }
                }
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
