/*
 * Registers a user from fields passed as query parameters of the launching URI. onCreate requires
 * a network connection, reads ten parameters and runs validateForm, which checks them in a fixed
 * order and shows a toast for the first problem. On success, the server address is stored under
 * CONTENT_URL and in LicenceUtils.serverBasePath, and RegisterUserTask is started. On failure, the
 * activity returns result code 101 with a ResultCode extra and closes. postJson is a blocking POST
 * helper that returns the HTTP status as a string.
 */
package com.dm.eurekacontainerservice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import unnamed.LicenceUtils;
import unnamed.SharedPrefsHelper;

public class RegisterUserActivity extends Activity {
    String logTag = RegisterUserActivity.class.getSimpleName();
    private Uri intentUri = null;
    String userId = null;
    String firstName = null;
    String lastName = null;
    String password = null;
    String dealerId = null;
    String languageId = null;
    String phoneNumber = null;
    String licenseId = null;
    private String serverIp = null;
    private String serverPort = null;

    private void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks server, port, user id, names, password, dealer, language, phone and licence in that
     * order, stopping at the first failure. It returns true only when every check passes. An
     * exception returns false without a toast.
     */
    private boolean validateForm() {

        boolean result = true;
        try {
            String error = "";
            if (this.serverIp == null || (this.serverIp != null && this.serverIp.equals(""))) {
                error = "Server ip is blank";
            } else if (this.serverPort == null || (this.serverPort != null && this.serverPort.equals(""))) {
                error = "Server Port is blank";
            }
            //User ID
            else if (this.userId == null || (this.userId != null && this.userId.equals(""))) {
                error = "UserId is blank";
            } else if (!(!TextUtils.isEmpty(this.userId) && Patterns.EMAIL_ADDRESS.matcher(this.userId).matches())) {
                error = "UserId invalid";
            }
            //Firstname
            else if (this.firstName == null || (this.firstName != null && this.firstName.equals(""))) {
                error = "Firstname is blank";
            }
            //Lastname
            else if (this.lastName == null || (this.lastName != null && this.lastName.equals(""))) {
                error = "Lastname is blank";
            }
            //Password
            else if (this.password == null || (this.password != null && this.password.equals(""))) {
                error = "Password is blank";
            } else if (this.password.length() < 5) {
                error = "Password is minimum 6 character.";
            }
            //DealerId
            else if (this.dealerId == null || (this.dealerId != null && this.dealerId.equals(""))) {
                error = "DealerId is blank";
            }

            //LanguageId
            else if (this.languageId == null || (this.languageId != null && this.languageId.equals(""))) {
                error = "LanguageId is blank";
            }

            //Phone Number
            else if (this.phoneNumber == null || (this.phoneNumber != null && this.phoneNumber.equals(""))) {
                error = "Phonenumber is blank";
            }

            //LicenseId
            else if (this.licenseId == null || (this.licenseId != null && this.licenseId.equals(""))) {
                error = "LicenseId is blank";
            } else if (this.licenseId.length() < 19) {
                error = "Enter valid License id";
            } else {
                result = true;
                return result;
            }
            showToast(error);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Collects response lines from postJson with no separators, because readLine drops the line
     * endings.
     */
    private String responseBody;

    /**
     * Writes the body as UTF-8 JSON and reads the reply into responseBody. Returns the status code
     * as text, or "" if anything throws. The network calls block, so this must run off the main
     * thread, or Android throws NetworkOnMainThreadException.
     */
    public final String postJson(String urlString, String postDataString) {
        String statusCode = "";
        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestMethod("POST");
            // connect must come before getOutputStream, and the writer is closed before the
            // response code is requested, so the full body is sent first.
            conn.connect();
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(postDataString);
            writer.flush();
            writer.close();
            os.close();

            BufferedReader reader = null;
            // 2xx replies are read from the input stream and others from the error stream.
            // getErrorStream returns null when the server sends no error body, and the resulting
            // exception is caught below, giving "".
            if (200 <= conn.getResponseCode() && conn.getResponseCode() <= 299) {
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            } else {
                reader = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
            }
            String inputLine;
            while ((inputLine = reader.readLine()) != null) {
                responseBody += inputLine;
            }
            // The status is recorded only after the whole body has been read, so a failure while
            // reading returns "".
            statusCode = "" + conn.getResponseCode();
        } catch (MalformedURLException e) {
            Log.e(logTag, "MalformedURLException: " + e.getMessage());
        } catch (IOException e) {
            Log.e(logTag, "IOException: " + e.getMessage());
        } catch (Exception e) {
            Log.e(logTag, "Exception: " + e.getMessage());
        }
        return statusCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screenshots are blocked only when LicenceUtils.enabled is set.
        if (LicenceUtils.enabled) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }


        // Without a network connection, nothing is read: result 101 is returned with a message and
        // the activity closes.
        if (LicenceUtils.isNetworkAvailable(RegisterUserActivity.this)) {

            intentUri = getIntent().getData();
            // A launch with no data URI sets no result and leaves the activity open.
            if (intentUri != null) {
                userId = intentUri.getQueryParameter(getString(R.string.service_user_id));
                firstName = intentUri.getQueryParameter(getString(R.string.service_firstname));
                lastName = intentUri.getQueryParameter(getString(R.string.service_lastname));
                password = intentUri.getQueryParameter(getString(R.string.service_Password));
                dealerId = intentUri.getQueryParameter(getString(R.string.service_dealerId));
                languageId = intentUri.getQueryParameter(getString(R.string.service_lang_id));
                phoneNumber = intentUri.getQueryParameter(getString(R.string.service_phonenumber));
                licenseId = intentUri.getQueryParameter(getString(R.string.service_LicenseId));
                this.serverIp = intentUri.getQueryParameter(getString(R.string.Server));
                this.serverPort = intentUri.getQueryParameter(getString(R.string.Port));

                if (validateForm()) {

                    // The stored address is "ip:port"; with serverIp "h" and serverPort "p",
                    // serverBasePath becomes "h:p/".
                    String serverUrl = this.serverIp + ":" + this.serverPort;
                    SharedPrefsHelper.saveString(RegisterUserActivity.this, "CONTENT_URL", serverUrl);
                    LicenceUtils.serverBasePath = serverUrl + "/";
                    try {

                        // Connectivity is checked again just before starting the task. On failure
                        // only a toast is shown, and the activity stays open with no result set.
                        if (LicenceUtils.isNetworkAvailable(RegisterUserActivity.this)) {
                            new RegisterUserTask(RegisterUserActivity.this).execute();
                        } else {
                            showToast(RegisterUserActivity.this.getResources().getString(R.string.internet_error));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // Failed validation returns result code 101 with "error". The specific reason
                    // is shown only in the toast from validateForm.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("ResultCode", "error");
                    setResult(101, returnIntent);
                    finish();
                }

            }
        } else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("ResultCode", "Internet is not available");
            setResult(101, returnIntent);
            showToast(getString(R.string.internet_error));
            finish();
        }
    }
}
