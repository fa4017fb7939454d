/*
 * Sends the language subjects chosen on the store home, as text, for the student's enrolment and
 * the language academic year. On an answer, it starts StudentKitsLoadTask so the kits reflect the
 * new subjects; with no answer, it shows the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

/**
 * Saves the student's language subjects chosen on the store home, then reloads the kits.
 */
final class StudentLanguagesTask extends AsyncTask<Object, Object, Object> {
    final SchoolStoreHomeActivity activity;
    final String languages;
    org.c.a.j response;

    StudentLanguagesTask(SchoolStoreHomeActivity activity, String languages) {
        this.activity = activity;
        this.languages = languages;
    }

    @Override
    protected void onPreExecute() {
        activity.helper.show();
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            // A non-numeric enrolment id throws here, so response stays null, and the error dialog
            // is shown.
            response = WebServiceClient.updateSchoolStoreStudentLanguages(activity.context,
                    Integer.parseInt(activity.enrollmentId), activity.languageAcademicYearId, languages);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (activity.helper.isShowing()) {
            activity.helper.dismiss();
        }
        // Any non-null result counts as saved, because its value is not checked.
        if (response != null && response.b("Update_SchoolStoreStudentLanguagesResult") != null) {
            // The kits are reloaded from the server rather than changed in place, so the list
            // shows exactly what the server holds after the change.
            new StudentKitsLoadTask(activity).execute();
        } else {
            AppUtils.showNetworkErrorDialog(activity.activity);
        }
    }
}
