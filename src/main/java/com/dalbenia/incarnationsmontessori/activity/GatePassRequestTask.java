/*
 * Runs one gate pass request off the main thread for RequestNewGatePassActivity. onPreExecute
 * shows the activity's loadingDialog. doInBackground reads the stored enrollment, academic year
 * and user ids plus the full name from the activity's prefs, and passes them with the activity's
 * form fields to SchoolWebService.requestStudentGatePass. onPostExecute turns the result into a
 * dialog. The response field carries the reply from the background step to the main-thread step,
 * and the task itself is that dialog's click listener.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

/**
 * Sends a new gate pass request and shows the server's reply; OK closes the request screen.
 */
final class GatePassRequestTask extends AsyncTask<Object, Object, Object> implements DialogInterface.OnClickListener {
    final RequestNewGatePassActivity activity;
    final String reason;
    final String time;
    org.c.a.j response;

    GatePassRequestTask(RequestNewGatePassActivity activity, String reason, String time) {
        this.activity = activity;
        this.reason = reason;
        this.time = time;
    }

    @Override
    protected void onPreExecute() {
        activity.loadingDialog.show();
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            // A request over several days is a bulk pass ending on the to date.
            int isBulk = activity.fromDate.equals(activity.toDate) ? 0 : 1;
            // Stored ids default to "0". A stored value that is not a number throws
            // NumberFormatException, which is caught below, so response stays null.
            response = SchoolWebService.requestStudentGatePass(activity.getApplicationContext(),
                    Integer.parseInt(activity.prefs.getString("studentEnrollmentIdKey", "0")),
                    Integer.parseInt(activity.prefs.getString("AcademicyearIdKey", "0")),
                    Integer.parseInt(activity.prefs.getString("UseridKey", "0")),
                    activity.prefs.getString("fullnameKey", ""), activity.fromDate, time, reason,
                    activity.relation, activity.personName, activity.selectedRelationIndex, isBulk,
                    activity.toDate);
        } catch (Exception e) {
            // Any failure is only logged. The null response then leads onPostExecute to the
            // network error dialog.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The loading dialog is dismissed only while it is still showing, and always before either
        // of the dialogs below appears.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        if (response != null && response.b("Request_StudentGatePassResult") != null) {
            // This dialog can't be cancelled, so OK is its only exit. OK always finishes the
            // request screen, whatever the message says.
            new AlertDialog.Builder(activity)
                    .setMessage(response.b("Request_StudentGatePassResult").toString())
                    .setPositiveButton("OK", this)
                    .setCancelable(false)
                    .show();
        } else {
            // In this branch the request screen stays open, so the user can try again.
            AppUtils.showNetworkErrorDialog(activity);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The task is registered only as the positive button, so `which` is not checked.
        activity.finish();
    }
}
