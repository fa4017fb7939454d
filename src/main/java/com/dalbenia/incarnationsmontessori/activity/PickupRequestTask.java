/*
 * Sends a student pickup gate pass request in the background, built from the fields the gate pass
 * activity has collected: the main visitor, relation, reason, user and up to three extra visitors.
 * onPreExecute shows the activity's loading dialog, and doInBackground stores the web service
 * reply in the response field. onPostExecute dismisses the dialog and shows the server's message
 * in a non-cancelable dialog whose OK finishes the activity. A missing reply or missing result key
 * shows the network error dialog instead.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

public final class PickupRequestTask extends AsyncTask {


            /**
             * Set on the background thread and read in onPostExecute; null if the call threw.
             */
            org.c.a.j response;
            final StudentPickupGatePassActivity activity;

            public PickupRequestTask(StudentPickupGatePassActivity studentpickupgatepassactivity)
            {
                activity = studentpickupgatepassactivity;
            }
            private String sendPickupRequest() {
                try {
                    // Every value is read from the activity when the task runs, so the form must
                    // be filled before execute.
                    response = SchoolWebService.requestStudentPickUpVisits(activity.context,activity.organizationId,activity.branchId,activity.academicYearId,activity.studentEnrollmentId,
                            activity.visitorName,activity.visitorExtra,activity.visitorMobile,activity.reason,activity.userId
                    ,activity.visitor1Name,activity.visitor1Mobile,activity.visitor2Name,activity.visitor2Mobile,activity.visitor3Name,activity.visitor3Mobile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }


            @Override
            protected Object doInBackground(Object[] aobj) {
                return sendPickupRequest();
            }


            @Override
            protected void onPostExecute(Object result) {
                // Dismissed before any outcome dialog appears; the null check covers an activity
                // with no dialog.
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                if (response != null) {
                    try {
                        if (response.b("Request_StudentPickUp_VisitsResult") != null) {
                            String resp = response.b("Request_StudentPickUp_VisitsResult")
                                    .toString();
                            Log.e(activity.logTag, "Request_StudentPickUp_VisitsResult ======" + resp);
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
                            builder.setMessage(resp)
                                        .setPositiveButton("OK",  new FinishOnOkClickListener(this))
                                        .setCancelable(false);
                            builder.create().show();
                        } else {
                            // The error dialog uses the activity's static reference rather than
                            // the activity field.
                            AppUtils.showNetworkErrorDialog(StudentPickupGatePassActivity.activity);
                        }
                    } catch (Exception e) {
                    	e.printStackTrace();
                    }
                } else {
                	AppUtils.showNetworkErrorDialog(StudentPickupGatePassActivity.activity);
                }
            }


            @Override
            protected void onPreExecute() {
                // Showing the dialog is wrapped so that a failure to show it does not stop the
                // request.
                try {
                    activity.loadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
}
