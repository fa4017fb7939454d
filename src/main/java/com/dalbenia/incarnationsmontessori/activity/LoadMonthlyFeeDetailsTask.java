/*
 * Fetches the month-wise fee breakdown for the student's enrollment, academic year, organization
 * and section. It binds the result to the fee details list through FeeInstallmentAdapter. Unlike
 * the similar tasks, dismissing the loader sits inside the try block. Any thrown exception shows a
 * toast and closes the hosting activity.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalbenia.incarnationsmontessori.adapter.FeeInstallmentAdapter;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

public final class LoadMonthlyFeeDetailsTask
        extends AsyncTask {
    org.c.a.j response;
    final FeeDetailsActivity activity;

    public LoadMonthlyFeeDetailsTask(FeeDetailsActivity feedetailsactivity) {
        super();
        activity = feedetailsactivity;
    }

    private String fetchMonthlyFees() {
        try {
            // Three ids are parsed from strings here; a parse failure is logged and leaves
            // response null, which leads to the network error dialog.
            response = WebServiceClient.getFeeDetailsMonthWise(activity.context, Integer.parseInt(activity.enrollmentId),
                    activity.academicYearId, Integer.parseInt(activity.organizationId), Integer.parseInt(activity.sectionId));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object aobj[]) {
        return fetchMonthlyFees();
    }

    protected final void onPostExecute(Object obj) {
        try {
            if (activity.loader != null && activity.loader.isShowing()) {
                activity.loader.dismiss();
            }
            if (response != null) {
                if (response.b("FeeDetails_MonthWise_AppResult") != null) {
                    obj = response.b("FeeDetails_MonthWise_AppResult").toString();
                    new ArrayList();
                    // FeeTypeListToken supplies the generic list type that Gson needs to build the
                    // typed elements.
                    ArrayList list = (ArrayList) new Gson().fromJson(((String) (obj)), (new FeeTypeListToken(this)).getType());
                    FeeInstallmentAdapter feeinstallmentadapter = new FeeInstallmentAdapter(activity.context, list);
                    activity.feeDetailsList.setAdapter(feeinstallmentadapter);
                    feeinstallmentadapter.notifyDataSetChanged();
                    // An empty result hides the list and shows the alert message in its place.
                    if (list.size() > 0) {
                        activity.feeDetailsList.setVisibility(View.VISIBLE);
                        activity.alertMessageText.setVisibility(View.GONE);
                    } else {
                        activity.feeDetailsList.setVisibility(View.GONE);
                        activity.alertMessageText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null reply or missing result key shows the network dialog but leaves the
                    // screen open.
                    AppUtils.showNetworkErrorDialog(activity.activity);
                    return;
                }
            } else {
                AppUtils.showNetworkErrorDialog(activity.activity);
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Toast.makeText(activity.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            // Closes the screen through activity.activity.
            activity.activity.finish();
            return;
        }
    }

    protected final void onPreExecute() {
        activity.loader.show();
    }
}
