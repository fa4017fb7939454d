package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.incarnationsmontessori.adapter.FeeTypeDetailsAdapter;
import com.dalbenia.incarnationsmontessori.model.InstallmentDetail;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

/**
 * Loads the fee details one row per fee type for the selected year, class and section into
 * feeDetailsList.
 */
public final class FeeTypeWiseTask
        extends AsyncTask {
    org.c.a.j response;
    final FeeDetailsActivity activity;

    public FeeTypeWiseTask(FeeDetailsActivity feedetailsactivity) {
        super();
        activity = feedetailsactivity;
    }

    private String fetchFeeTypeWiseFees() {
        try {
            // A non-numeric enrollment or section id leaves response null, which shows the
            // network dialog.
            response = WebServiceClient.GetStudentFeeDetailsForPayOnline_App(activity.context, Integer.parseInt(activity.enrollmentId),
                    activity.academicYearId, activity.academicClassId, Integer.parseInt(activity.sectionId));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object aobj[]) {
        return fetchFeeTypeWiseFees();
    }

    protected final void onPostExecute(Object obj) {
        try {
            if (activity.loader != null && activity.loader.isShowing()) {
                activity.loader.dismiss();
            }
            if (response != null && response.b("GetStudentFeeDetailsForPayOnline_AppResult") != null) {
                obj = response.b("GetStudentFeeDetailsForPayOnline_AppResult").toString();
                ArrayList<InstallmentDetail> list = new Gson().fromJson((String) obj,
                        new TypeToken<ArrayList<InstallmentDetail>>() { }.getType());
                FeeTypeDetailsAdapter adapter = new FeeTypeDetailsAdapter(activity.context, list);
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
            activity.activity.finish();
        }
    }

    protected final void onPreExecute() {
        activity.loader.show();
    }
}
