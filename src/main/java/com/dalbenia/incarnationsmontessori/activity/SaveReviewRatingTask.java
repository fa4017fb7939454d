/*
 * Sends the review off the UI thread, reading the edit fields and ids from
 * ReviewAndRatingActivity. It shows that activity's loading dialog while waiting, then either
 * shows the server's reply text or the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

/**
 * Sends the review and rating; the server's reply text is shown, and OK closes the screen.
 */
final class SaveReviewRatingTask extends AsyncTask {
    final ReviewAndRatingActivity activity;
    final int rating;
    /**
     * Stays null if parsing the ids or the call throws, and onPostExecute then shows the error
     * dialog.
     */
    org.c.a.j response;

    SaveReviewRatingTask(ReviewAndRatingActivity activity, int rating) {
        this.activity = activity;
        this.rating = rating;
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            // The organisation and branch ids are stored as strings and parsed here. A non-numeric
            // value is caught below.
            response = SchoolWebService.saveStudentReviewsRatings(activity.context,
                    Integer.parseInt(activity.organizationId), Integer.parseInt(activity.branchId),
                    activity.nameEdit.getText().toString().trim(), activity.phoneEdit.getText().toString().trim(),
                    activity.emailEdit.getText().toString().trim(), activity.commentsEdit.getText().toString().trim(),
                    rating);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (response != null && response.b("Save_StudentReviewsRatingsResult") != null) {
            // The dialog cannot be cancelled, so the only way out is OK, which also closes the
            // review screen.
            new AlertDialog.Builder(activity)
                    .setMessage(response.b("Save_StudentReviewsRatingsResult").toString())
                    .setCancelable(false)
                    .setPositiveButton("OK", (dialog, which) -> activity.finish())
                    .show();
        } else {
            AppUtils2.showNetworkErrorDialog(activity);
        }
    }
}
