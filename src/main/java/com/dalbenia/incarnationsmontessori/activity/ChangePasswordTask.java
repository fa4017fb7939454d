/*
 * Runs the password change off the main thread. onPreExecute shows the activity's loader.
 * changePassword calls WebServiceClient with the activity's fields and keeps the answer in result.
 * onPostExecute reads that answer on the main thread and saves the new password on success.
 * Nothing travels through the AsyncTask parameters or return value; the result field carries the
 * answer instead.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONObject;

/**
 * Sends the password change; the answer is {Status, Message}. On Status 1 the new password
 * replaces the saved one, which the splash screen and the child list log in with.
 */
public final class ChangePasswordTask extends AsyncTask {
    org.c.a.j result;
    final ChangePasswordActivity activity;

    public ChangePasswordTask(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    private String changePassword() {
        try {
            result = WebServiceClient.changePassword(activity.getApplicationContext(), activity.username, activity.currentPassword, activity.newPassword, activity.confirmPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return changePassword();
    }

    @Override
    protected final void onPostExecute(Object o) {
        if (activity.loader != null && activity.loader.isShowing()) {
            activity.loader.dismiss();
        }
        // Getting no answer at all and b returning null for ChangepasswordRequestResult are both
        // treated as a network failure.
        if (result == null || result.b("ChangepasswordRequestResult") == null) {
            AppUtils.showNetworkErrorDialog(activity);
            return;
        }
        try {
            JSONObject jObject = new JSONObject(result.b("ChangepasswordRequestResult").toString());
            String message = jObject.getString("Message");
            if (jObject.getInt("Status") == 1) {
                activity.prefsEditor.putString("passwordkey", activity.newPassword);
                // commit writes synchronously, so the new password is stored before the
                // confirmation dialog appears.
                activity.prefsEditor.commit();
                new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                        .setMessage(message).setCancelable(false)
                        .setPositiveButton("OK", new PasswordChangedClickListener(this)).create().show();
            } else {
                AppUtils.showAlertDialog(activity, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showAlertDialog(activity, "Something went wrong, please try again!!");
        }
    }

    @Override
    protected final void onPreExecute() {
        activity.loader.show();
    }
}
