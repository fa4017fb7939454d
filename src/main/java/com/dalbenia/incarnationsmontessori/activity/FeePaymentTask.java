package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second step of paying the ticked fee dues: loads the branch's terms and conditions link and
 * shows the terms dialog, whose continue button goes on to the gateway selection.
 */
public final class FeePaymentTask extends AsyncTask {
    final FeeDueDetailsActivity activity;
    org.c.a.j response;

    public FeePaymentTask(FeeDueDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.loader.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchBranchSettings();
    }

    private String fetchBranchSettings() {
        try {
            response = WebServiceClient.getBranchSettings(activity.appContext, Integer.parseInt(activity.branchId));
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (activity.loader != null && activity.loader.isShowing()) {
            activity.loader.dismiss();
        }
        try {
            if (response != null && response.b("Get_BranchSettingsResult") != null) {
                String branchSettingsResponse = response.b("Get_BranchSettingsResult").toString();
                try {
                    JSONObject object = new JSONObject(branchSettingsResponse);
                    activity.remarks = object.getString("TermsAndConditionsUrl");
                    // The terms must be accepted again for every payment.
                    activity.acceptCheckBox.setChecked(false);
                    activity.continueButton.setBackgroundColor(ContextCompat.getColor(activity.appContext, R.color.dark_gray));
                    if (activity.termsDialog != null && !activity.termsDialog.isShowing()) {
                        activity.termsDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(activity.appContext, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    activity.activity.finish();
                }
            } else {
                AppUtils2.showNetworkErrorDialog(activity.activity);
            }
        } catch (Exception e) {
            Toast.makeText(activity.appContext, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            activity.activity.finish();
            e.printStackTrace();
        }
    }
}
