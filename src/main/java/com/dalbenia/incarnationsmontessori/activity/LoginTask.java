/*
 * Runs the parent login request off the main thread and turns the reply into the next dialog or
 * screen. onPreExecute shows the activity's loader. doInBackground only stores the raw reply in
 * response. onPostExecute, back on the main thread, parses the reply, saves the login through the
 * activity's shared editor, and picks what comes next. Every input comes from LoginActivity's
 * fields, read when the background step runs. Each outcome either shows a message and leaves the
 * screen open, or moves on and finishes it.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;

import org.json.JSONObject;

/**
 * Checks the typed login (CHK_Parentlogin_Latest). Status 0 shows the server's message, -1 forces
 * an upgrade, any other value is a login whose Message holds the account as a JSON object. The
 * login is saved; with OTP security on, the parent first confirms by OTP, otherwise an expired
 * password leads to the change-password screen and any other login to the child list.
 */
public final class LoginTask extends AsyncTask {

    /**
     * Set in the background step and read in onPostExecute; it stays null if the call threw.
     */
    org.c.a.j response;
    final LoginActivity activity;
    /**
     * Parsed from the Message object in onPostExecute and passed on to the next screen.
     */
    int userId;
    int studentEnrollmentId;

    public LoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Any exception from the call is swallowed, which leaves response null so onPostExecute shows
     * the network-error dialog; the null return value is not used.
     */
    private String login() {
        try {
            response = SchoolWebService.checkParentLogin(activity.getApplicationContext(), activity.username, activity.password, activity.deviceId, activity.registerId, activity.deviceInfo, activity.appVersion, activity.packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return login();
    }

    /**
     * Returns "" for a missing key and for a JSON null, which getString alone would turn into the
     * text "null"; {"FatherName":null} gives "".
     */
    private static String text(JSONObject o, String key) throws Exception {
        return o.has(key) && !o.isNull(key) ? o.getString(key) : "";
    }

    @Override
    protected void onPostExecute(Object o) {
        // Dismissed first so that every branch below, early returns included, leaves the loader
        // closed.
        if (activity.loader != null && activity.loader.isShowing()) {
            activity.loader.dismiss();
        }
        // Either a null response or a null for CHK_Parentlogin_LatestResult counts as a network
        // failure.
        if (response == null || response.b("CHK_Parentlogin_LatestResult") == null) {
            activity.alertText.setText("A network error occurred while communicating with the server. Please check your internet connection!");
            activity.alertDialog.show();
            return;
        }
        try {
            // The result is JSON text and is parsed here; Status and Message are required, so if
            // either is missing the catch below shows the generic toast.
            JSONObject jObject = new JSONObject(response.b("CHK_Parentlogin_LatestResult").toString());
            int status = jObject.getInt("Status");
            String message = jObject.getString("Message");
            if (status == 0) {
                activity.alertText.setText(message);
                activity.alertDialog.show();
                return;
            }
            // The upgrade dialog cannot be cancelled, so its OK, which opens the store, is the
            // only way out.
            if (status == -1) {
                new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                        .setMessage("There is newer version of this application available, click OK to upgrade now?")
                        .setPositiveButton("OK", new LoginUpgradeClickListener(this))
                        .setCancelable(false).create().show();
                return;
            }
            // For any other status, Message is itself a JSON object. UserID and
            // StudentEnrollmentID are required and the other fields have defaults. A reply without
            // ischangepwd counts as 0, so no password change is asked for.
            JSONObject msgObj = new JSONObject(message);
            userId = msgObj.getInt("UserID");
            studentEnrollmentId = msgObj.getInt("StudentEnrollmentID");
            int organisationId = msgObj.has("OrganisationID") ? msgObj.getInt("OrganisationID") : 0;
            int isChangePwd = msgObj.has("ischangepwd") ? msgObj.getInt("ischangepwd") : 0;
            // A missing flag reads as false, so OTP and masking are off unless the server turns
            // them on.
            boolean otpEnabled = msgObj.has("IsOTPSecurityEnabled") && msgObj.getBoolean("IsOTPSecurityEnabled");
            boolean maskEmail = msgObj.has("MaskEmail") && msgObj.getBoolean("MaskEmail");
            boolean maskMobile = msgObj.has("MaskMobile") && msgObj.getBoolean("MaskMobile");

            // The same keys the splash screen's automatic login writes, plus the login itself,
            // which the splash screen and the child list use again.
            activity.prefsEditor.putString("usernamekey", activity.username);
            activity.prefsEditor.putString("passwordkey", activity.password);
            activity.prefsEditor.putString("BranchLogo", text(msgObj, "BranchLogo_App"));
            activity.prefsEditor.putBoolean("MaskMobile", maskMobile);
            activity.prefsEditor.putBoolean("MaskEmail", maskEmail);
            activity.prefsEditor.putString("UseridKey", String.valueOf(userId));
            activity.prefsEditor.putString("studentEnrollmentIdKey", String.valueOf(studentEnrollmentId));
            activity.prefsEditor.putInt("MainOrganisationId", organisationId);
            activity.prefsEditor.putInt("MainUserTypeId", msgObj.has("UserTypeID") ? msgObj.getInt("UserTypeID") : 0);
            activity.prefsEditor.putString("OrganisationNameKey", msgObj.has("OrganisationName") ? msgObj.getString("OrganisationName") : activity.getString(R.string.app_name));
            activity.prefsEditor.putInt("MainStudentEnrollmentId", studentEnrollmentId);
            // commit writes synchronously, so the saved values are in place before the next screen
            // reads them.
            activity.prefsEditor.commit();
            // A login from the start (splash, logout) replaces the accounts the device kept for
            // the previous login; the child list stores this login's accounts again.
            if ("FromSplash".equalsIgnoreCase(activity.fromScreen)) {
                new SchoolDatabaseHelper(activity).getWritableDatabase().delete("Profile", null, null);
            }

            if (otpEnabled) {
                // The OTP screens mark the login as done once the code is confirmed.
                Intent intent = new Intent(activity, ParentDetailsSelectionForLoginActivity.class);
                intent.putExtra("FatherName", text(msgObj, "FatherName"));
                intent.putExtra("FatherPhone", text(msgObj, "FatherPhone"));
                intent.putExtra("FatherEmail", text(msgObj, "FatherEmailID"));
                intent.putExtra("MotherName", text(msgObj, "MotherName"));
                intent.putExtra("MotherPhone", text(msgObj, "MotherPhone"));
                intent.putExtra("MotherEmail", text(msgObj, "MotherEmailID"));
                // UserId goes to the OTP screen as a String but to the child list as an int, so
                // each receiver must read the matching type.
                intent.putExtra("UserId", String.valueOf(userId));
                intent.putExtra("StudentEnrollmentId", studentEnrollmentId);
                intent.putExtra("OrgId", organisationId);
                intent.putExtra("IsChangePassword", isChangePwd);
                intent.putExtra("MaskMobile", maskMobile);
                intent.putExtra("MaskEmail", maskEmail);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            // This is the only place the flag is set, and it comes after the OTP branch has
            // returned, so a login still waiting for its OTP is never marked as logged in.
            activity.prefsEditor.putBoolean("isloggedin", true);
            activity.prefsEditor.commit();
            // Only the exact value 1 counts as an expired password; any other number goes straight
            // to the child list.
            if (isChangePwd == 1) {
                new AlertDialog.Builder(activity)
                        .setMessage("Your password has expired. Please set a new password.")
                        .setPositiveButton("OK", new LoginPasswordExpiredListener(this))
                        .setCancelable(false).create().show();
            } else {
                Intent intent = new Intent(activity, ProfileActivity.class);
                intent.putExtra("UserId", userId);
                intent.putExtra("StudentEnrollmentId", studentEnrollmentId);
                activity.startActivity(intent);
                activity.finish();
            }
        } catch (Exception e) {
            // Parse errors end here, for example a Message that is not JSON on a nonzero status;
            // the login screen stays open for another try.
            e.printStackTrace();
            Toast.makeText(activity, "Something went wrong, Please try again!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before the request; onPostExecute closes the loader on every
        // path.
        activity.loader.show();
    }
}
