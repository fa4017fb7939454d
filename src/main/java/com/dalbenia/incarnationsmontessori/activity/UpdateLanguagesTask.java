/*
 * Saves the student's language and subject choices to the web service in the background. When the
 * reply carries the expected result key, it reloads the item list through the activity's
 * fetchItems. The progress dialog is shown before the call and dismissed after it on every
 * outcome. A null reply shows a network error dialog and an exception a toast.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

public final class UpdateLanguagesTask extends AsyncTask {
    final SchoolStoreKitCatVendorWiseItemsActivity activity;
    String languageIds;
    /**
     * Set in doInBackground and left null if the call or the enrollment id parse throws.
     */
    org.c.a.j result;

    UpdateLanguagesTask(SchoolStoreKitCatVendorWiseItemsActivity activity,
                        String languageIds) {
        this.activity = activity;
        this.languageIds = languageIds;
    }

    private String updateLanguages() {
        try {
            this.result = WebServiceClient.updateSchoolStoreStudentLanguages(
                    this.activity.getApplicationContext(), Integer.parseInt(this.activity.enrollmentId),
                    this.activity.academicYearId, languageIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object[] params) {
        return updateLanguages();
    }

    protected final void onPostExecute(Object taskResult) {
        if ((this.activity.dataHelper != null) && (this.activity.dataHelper.isShowing())) {
            this.activity.dataHelper.dismiss();
        }
        try {
            if (this.result != null) {
                if (this.result.b("Update_SchoolStoreStudentLanguagesResult") != null) {
                    this.result.b("Update_SchoolStoreStudentLanguagesResult")
                            .toString();
                    // Reloading only after a reply with this key keeps the list from being
                    // refetched after a failed save.
                    activity.fetchItems();
                }
            } else {
                AppUtils.showNetworkErrorDialog(SchoolStoreKitCatVendorWiseItemsActivity.activity);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();

        }

    }

    protected final void onPreExecute() {
        this.activity.dataHelper.show();
    }
}
