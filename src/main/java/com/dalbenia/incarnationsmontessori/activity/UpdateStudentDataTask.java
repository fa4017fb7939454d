/*
 * Sends the edited profile payload for the student's enrollment and shows the server's reply text
 * in a dialog. The dialog cannot be cancelled, and its OK button finishes the edit screen through
 * FinishActivityClickListener. A progress dialog covers the request. A null reply or missing
 * result key shows the network error dialog. An exception while building the dialog shows a toast
 * and leaves the screen open.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

public final class UpdateStudentDataTask
        extends AsyncTask {
    org.c.a.j response;
    final EditProfileDetailsActivity activity;
    /**
     * Request body supplied by the caller and passed unchanged to updateStudentData.
     */
    String payload;

    UpdateStudentDataTask(EditProfileDetailsActivity editprofiledetailsactivity, String s) {
        super();
        activity = editprofiledetailsactivity;
        payload = s;
    }

    private String sendUpdate() {
        try {
            // A non-numeric enrollment id throws here, is logged, and leaves response null.
            response = WebServiceClient.updateStudentData(activity.context,
                    Integer.parseInt(activity.studentEnrollmentId), payload);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object aobj[]) {
        return sendUpdate();
    }

    protected final void onPostExecute(Object obj) {
        if (activity.sessionManager != null && activity.sessionManager.isShowing())
            activity.sessionManager.dismiss();
        if (response != null) {
            try {
                if (response.b("Update_StudentDataResult") != null) {
                    obj = response.b("Update_StudentDataResult").toString();
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
                    // Because the dialog cannot be cancelled, OK is the only way out, and it
                    // always closes the edit screen.
                    builder.setMessage(((String) (obj))).setPositiveButton("OK", new FinishActivityClickListener(this)).setCancelable(false);
                    builder.create().show();
                    return;
                }
                AppUtils2.showNetworkErrorDialog(activity.activity);
                return;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            Toast.makeText(activity.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            return;
        } else {
            AppUtils2.showNetworkErrorDialog(activity.activity);
            return;
        }
    }

    protected final void onPreExecute() {
        activity.sessionManager.show();
    }
}
