/*
 * Loads branch settings for OfferFeeDueDetailsActivity in the background and, on success, stores
 * the terms URL in the activity and opens its terms dialog. onPreExecute shows the activity's
 * progress dialog. doInBackground calls WebServiceClient.getBranchSettings with the parsed branch
 * id. onPostExecute dismisses the dialog and parses the reply. The reply reaches onPostExecute
 * through the response field rather than the AsyncTask result, which is always null; a missing
 * reply or result key shows the network error dialog, and a parse or other failure shows a toast
 * and finishes the activity.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public final class BranchSettingsLoadTask extends AsyncTask {
    final OfferFeeDueDetailsActivity activity;

    public BranchSettingsLoadTask(OfferFeeDueDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchBranchSettings();
    }

    /**
     * If branchId is not a decimal integer, for example null or empty, parseInt throws. The
     * exception is caught here and response is left unset, so onPostExecute shows the network
     * error dialog.
     */
    private String fetchBranchSettings() {
        try {
            response = WebServiceClient.getBranchSettings(activity.context, Integer.parseInt(activity.branchId));
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Written on the background thread and read in onPostExecute; AsyncTask runs onPostExecute
     * only after doInBackground has returned.
     */
    org.c.a.j response;

    @Override
    protected void onPostExecute(Object result) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
         /* parsing service response to object */
        try {
            if (response != null) {
                if (response.b("Get_BranchSettingsResult") != null) {
                    String branchSettingsResponse = response.b("Get_BranchSettingsResult").toString();
                    JSONObject object = null;
                    try {
                        // The result must be a JSON object string holding TermsAndConditionsUrl; a
                        // missing key or malformed text throws JSONException and goes to the inner
                        // catch.
                        object = new JSONObject(branchSettingsResponse);
                        activity.remarks = object.getString("TermsAndConditionsUrl");
                        // Every load resets the checkbox and greys the continue button, so the
                        // user must tick the box again before OfferFeeCheckedChangeListener
                        // restores the primary colour.
                        activity.termsCheckBox.setChecked(false);
                        activity.continueButton.setBackgroundColor(ContextCompat.getColor(activity.context, R.color.dark_gray));
                        // The dialog is shown only when it exists and is not already up, so a
                        // repeated load does not open it twice.
                        if (activity.termsDialog != null && !activity.termsDialog.isShowing()) {
                            activity.termsDialog.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(activity.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        activity.activity.finish();
                    }
                } else {
                    AppUtils2.showNetworkErrorDialog(activity.activity);
                }
            } else {
                AppUtils2.showNetworkErrorDialog(activity.activity);
            }
        } catch (Exception e) {
            Toast.makeText(activity.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            activity.activity.finish();
            e.printStackTrace();
        }
    }
}
