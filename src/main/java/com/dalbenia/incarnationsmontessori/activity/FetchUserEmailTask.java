/*
 * Looks up the parent email registered for a student, using a parent mobile number and the
 * student's date of birth. onPreExecute shows the progress dialog. doInBackground calls the web
 * service and keeps the reply in result, the only state carried between phases; its return value
 * is always null. onPostExecute runs on the UI thread, parses the JSON reply and either shows the
 * found address with the send button or shows an alert.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FetchUserEmailTask extends AsyncTask {
    org.c.a.j result;
    final ForgotUsernameActivity activity;
    
    public FetchUserEmailTask(ForgotUsernameActivity activity) {
        this.activity = activity;
    }

    private String fetchUserEmail() {
        try {
            // The format is fixed to MM/dd/yyyy in the US locale, so the digits and their order
            // don't depend on the device. For example, 5 March 2012 becomes "03/05/2012".
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            String dob = dateFormat.format(new Date(this.activity.studentDob).getTime());
            this.result = WebServiceClient.getEmailForUserData(this.activity.getApplicationContext(), this.activity.fatherMotherMobile, dob);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchUserEmail();
    }

    @Override
    protected final void onPostExecute(Object o) {
        if (this.activity.progressHelper != null && this.activity.progressHelper.isShowing()) {
            this.activity.progressHelper.dismiss();
        }
        if (this.result != null) {
            try {
                if (this.result.b("GetEmailForUserData_AppResult") != null) {
                    String jsonString = this.result.b("GetEmailForUserData_AppResult").toString();
                    JSONObject obj = new JSONObject(jsonString);
                    // Only bit 1 goes on to read data11; any other value shows "Invalid details".
                    if (obj.getInt("bit") == 1) {
                        JSONArray dataArray = obj.getJSONArray("data11");
                        if (dataArray.length() > 0) {
                            JSONObject firstItem = dataArray.getJSONObject(0);
                            String fatherEmail = firstItem.getString("FatherEmailID");
                            String motherEmail = firstItem.getString("MotherEmailID");
                            // UserID is stored in mode, and SendUserEmailTask sends it along with
                            // the chosen address.
                            this.activity.mode = firstItem.getInt("UserID");
                            if (fatherEmail != null && fatherEmail.length() > 0 && !fatherEmail.equalsIgnoreCase("null")) {
                                this.activity.fatherMotherEmailEdit.setText(fatherEmail);
                                this.activity.emailLayout.setVisibility(View.VISIBLE);
                                this.activity.sendUsernameButton.setVisibility(View.VISIBLE);
                                this.activity.checkDetailsButton.setVisibility(View.GONE);
                                // pendingText is the address that SendUserEmailTask later sends
                                // to.
                                this.activity.pendingText = fatherEmail;
                                return;
                            } else if (motherEmail == null || motherEmail.length() <= 0 || motherEmail.equalsIgnoreCase("null")) {
                                // Every failure alert here clears finishOnOk, while
                                // SendUserEmailTask sets it to true.
                                this.activity.finishOnOk = false;
                                this.activity.alertText.setText("Father/Mother email not registered");
                                this.activity.alertDialog.show();
                                return;
                            } else {
                                this.activity.fatherMotherEmailEdit.setText(motherEmail);
                                this.activity.emailLayout.setVisibility(View.VISIBLE);
                                this.activity.sendUsernameButton.setVisibility(View.VISIBLE);
                                this.activity.checkDetailsButton.setVisibility(View.GONE);
                                this.activity.pendingText = motherEmail;
                                return;
                            }
                        }
                        // Reached when bit is 1 but data11 is empty.
                        this.activity.finishOnOk = false;
                        this.activity.alertText.setText("Invalid details");
                        this.activity.alertDialog.show();
                        return;
                    }
                    this.activity.finishOnOk = false;
                    this.activity.alertText.setText("Invalid details");
                    this.activity.alertDialog.show();
                    return;
                }
                // Reached when the reply holds nothing under GetEmailForUserData_AppResult.
                Toast.makeText(this.activity.getApplicationContext(), "Enter Valid Username", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                // JSON errors are only printed; by now the progress dialog is already gone.
                e.printStackTrace();
            }
        } else {
            ForgotUsernameActivity.showErrorMessage(this.activity, "A network error occurred while communicating with the server. Please try again!");
        }
    }

    @Override
    protected final void onPreExecute() {
        // Runs on the UI thread before doInBackground. progressHelper must not be null here,
        // although onPostExecute checks it.
        this.activity.progressHelper.show();
    }
}
