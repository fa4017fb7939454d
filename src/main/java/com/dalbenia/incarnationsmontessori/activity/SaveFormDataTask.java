/*
 * Sends the filled dynamic form, held as the string formData, to the server with the activity's
 * enrollment, organization, academic year and user ids. The reply text is then shown in a dialog.
 * The helper dialog brackets the call, and pressing OK on the reply dialog finishes the activity
 * through SaveResultOkListener.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

public final class SaveFormDataTask extends AsyncTask {
    org.c.a.j result;
    final FillDynamicFormActivity activity;
    String formData;

    SaveFormDataTask(FillDynamicFormActivity activity, String data) {
        this.activity = activity;
        this.formData = data;
    }
    
    private String saveFormData() {
        try {
            // All four ids are strings parsed here. A non-numeric one throws, is caught, and
            // leaves result null, so the network error dialog appears.
            this.result = WebServiceClient.saveStudentDynamicFormData(this.activity.appContext, Integer.parseInt(this.activity.enrollmentId), Integer.parseInt(this.activity.organizationId), Integer.parseInt(this.activity.academicYearId), Integer.parseInt(this.activity.userId), this.formData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return saveFormData();
    }

    @Override
    protected final void onPostExecute(Object o) {
        if (this.activity.helper != null && this.activity.helper.isShowing()) {
            this.activity.helper.dismiss();
        }
        if (this.result != null) {
            try {
                if (this.result.b("Save_StudentDynamicFormDataResult") != null) {
                    String response = this.result.b("Save_StudentDynamicFormDataResult").toString();
                    // The reply is shown as is. setCancelable(false) makes OK the only way to
                    // close the dialog, so closing it always finishes the activity.
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(this.activity, R.style.MyDialogTheme));
                    builder.setMessage(response).setPositiveButton("OK", new SaveResultOkListener(this)).setCancelable(false);
                    builder.create().show();
                    return;
                }
                // Reached when result exists but holds nothing under
                // Save_StudentDynamicFormDataResult.
                AppUtils2.showNetworkErrorDialog(this.activity.activity);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this.activity.appContext, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        } else {
            AppUtils2.showNetworkErrorDialog(this.activity.activity);
        }
    }

    @Override
    protected final void onPreExecute() {
        this.activity.helper.show();
    }
}
