/*
 * Asks the server to send the username email to the address FetchUserEmailTask chose, using
 * pendingText as the address and mode as the user id that task stored. A reply is shown as is in
 * the activity's alert; a null result shows the network error message.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

public final class SendUserEmailTask extends AsyncTask {
    org.c.a.j result;
    final ForgotUsernameActivity activity;
    
    public SendUserEmailTask(ForgotUsernameActivity activity) {
        this.activity = activity;
    }

    private String sendUserEmail() {
        try {
            // An exception leaves result null, which onPostExecute reports as a network error.
            this.result = WebServiceClient.sentEmailForUserData(this.activity.getApplicationContext(), this.activity.pendingText, this.activity.mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return sendUserEmail();
    }

    @Override
    protected final void onPostExecute(Object o) {
        if (this.activity.progressHelper != null && this.activity.progressHelper.isShowing()) {
            this.activity.progressHelper.dismiss();
        }
        if (this.result != null) {
            try {
                if (this.result.b("SentEmailForUserData_AppResult") != null) {
                    String jsonString = this.result.b("SentEmailForUserData_AppResult").toString();
                    // finishOnOk is set to true whatever the reply text says, unlike the lookup
                    // task, which clears it for its failure alerts.
                    this.activity.finishOnOk = true;
                    this.activity.alertText.setText(jsonString);
                    this.activity.alertDialog.show();
                    return;
                }
                // Reached when the reply holds nothing under SentEmailForUserData_AppResult.
                Toast.makeText(this.activity.getApplicationContext(), "Enter Valid Username", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ForgotUsernameActivity.showErrorMessage(this.activity, "A network error occurred while communicating with the server. Please try again!");
        }
    }

    @Override
    protected final void onPreExecute() {
        this.activity.progressHelper.show();
    }
}
