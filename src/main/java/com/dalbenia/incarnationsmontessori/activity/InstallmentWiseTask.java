/*
 * Fetches installment-wise fee details for FeeDetailsActivity in the background and shows them
 * through an InstallmentAdapter on feeDetailsList. onPreExecute shows the activity's loader, and
 * doInBackground stores the reply in response. onPostExecute dismisses the loader and turns the
 * FeeDetails_InstallmentWise_AppResult value into a list of InstallmentSummary. It then shows
 * either the list or alertMessageText. A missing reply shows the network error dialog; any other
 * failure shows a toast and closes the fee screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.incarnationsmontessori.adapter.InstallmentAdapter;
import com.dalbenia.incarnationsmontessori.model.InstallmentSummary;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

/**
 * Loads the fee details one card per installment for the selected year and section into
 * feeDetailsList.
 */
public final class InstallmentWiseTask
        extends AsyncTask {
    /**
     * Set on the background thread and read only in onPostExecute. It is null after a failed call.
     */
    org.c.a.j response;
    final FeeDetailsActivity activity;

    public InstallmentWiseTask(FeeDetailsActivity feedetailsactivity) {
        super();
        activity = feedetailsactivity;
    }

    private String fetchInstallmentWiseFees() {
        try {
            // A non-numeric enrollment, organisation or section id leaves response null, which
            // shows the network dialog.
            response = WebServiceClient.FeeDetails_InstallmentWise_App(activity.context, Integer.parseInt(activity.enrollmentId),
                    activity.academicYearId, Integer.parseInt(activity.organizationId), Integer.parseInt(activity.sectionId));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Always returns null. The result reaches onPostExecute through response, not through the
        // AsyncTask return value.
        return null;
    }

    protected final Object doInBackground(Object aobj[]) {
        return fetchInstallmentWiseFees();
    }

    protected final void onPostExecute(Object obj) {
        try {
            if (activity.loader != null && activity.loader.isShowing()) {
                activity.loader.dismiss();
            }
            if (response != null && response.b("FeeDetails_InstallmentWise_AppResult") != null) {
                // The obj parameter is reused to hold the JSON text. Its incoming value is always
                // the null returned by doInBackground.
                obj = response.b("FeeDetails_InstallmentWise_AppResult").toString();
                ArrayList<InstallmentSummary> list = new Gson().fromJson((String) obj,
                        new TypeToken<ArrayList<InstallmentSummary>>() { }.getType());
                InstallmentAdapter adapter = new InstallmentAdapter(activity.context, list);
                activity.feeDetailsList.setAdapter(adapter);
                // An empty list shows alertMessageText in place of the list.
                if (list.size() > 0) {
                    activity.feeDetailsList.setVisibility(View.VISIBLE);
                    activity.alertMessageText.setVisibility(View.GONE);
                } else {
                    activity.feeDetailsList.setVisibility(View.GONE);
                    activity.alertMessageText.setVisibility(View.VISIBLE);
                }
            } else {
                AppUtils.showNetworkErrorDialog(activity.activity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Toast.makeText(activity.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            // Unlike the missing-reply case, a parse or display failure also finishes the fee
            // screen.
            activity.activity.finish();
        }
    }

    protected final void onPreExecute() {
        // Unlike in onPostExecute, loader is used here without a null check, so it must be set
        // before execute() is called.
        activity.loader.show();
    }
}
