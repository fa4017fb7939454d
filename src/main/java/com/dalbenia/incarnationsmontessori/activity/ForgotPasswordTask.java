/*
 * Asks the server to handle a forgotten password for a username plus either a mobile number or an
 * email address. The progress dialog opens before the call, and the reply is kept in result.
 * onPostExecute logs an analytics event and shows the server's message in the activity's alert.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import org.json.JSONObject;

public final class ForgotPasswordTask extends AsyncTask {
    org.c.a.j result;
    final ForgotPasswordActivity activity;
    
    public ForgotPasswordTask(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    private String fetchUserInfo() {
        try {
            // searchMode 1 sends mobileNumber and any other value sends emailAddress; the mode
            // itself is sent as well. An exception leaves result null.
            this.result = WebServiceClient.getForgotUserInfo(this.activity.getApplicationContext(), this.activity.username, this.activity.searchMode == 1 ? this.activity.mobileNumber : this.activity.emailAddress, this.activity.searchMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchUserInfo();
    }

    @Override
    protected final void onPostExecute(Object o) {
        if (this.activity.progressHelper != null && this.activity.progressHelper.isShowing()) {
            this.activity.progressHelper.dismiss();
        }
        if (this.result != null) {
            try {
                if (this.result.b("GetForgotUserInfo_AppResult") != null) {
                    Bundle params = new Bundle();
                    params.putString("user_name", this.activity.username);
                    // The event is logged before the reply is parsed, so it is recorded even if
                    // the JSON fails.
                    this.activity.firebaseAnalytics.logEvent("EVENT_FORGOT_PASSWORD", params);

                    String jsonData = this.result.b("GetForgotUserInfo_AppResult").toString();
                    JSONObject obj = new JSONObject(jsonData);
                    // The reply's bit value is copied straight into finishOnOk, and msg is shown
                    // unchanged.
                    this.activity.finishOnOk = obj.getInt("bit");
                    this.activity.alertText.setText(obj.getString("msg"));
                    this.activity.alertDialog.show();
                    return;
                }
                // Reached when the reply holds nothing under GetForgotUserInfo_AppResult.
                Toast.makeText(this.activity.getApplicationContext(), "Enter Valid Username", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ForgotPasswordActivity.showErrorMessage(this.activity, "A network error occurred while communicating with the server. Please try again!");
        }
    }

    @Override
    protected final void onPreExecute() {
        this.activity.progressHelper.show();
    }
}
