/*
 * Downloads the student's fee accounts for the chosen year and class, binds them to the list
 * through FeeAccountAdapter and shows the overall balance. Gson decodes the result string using
 * FeeListTypeToken to get typed FeeAccount items. A null reply or missing result key shows the
 * network error dialog. Any thrown exception shows a toast and closes the activity.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalbenia.incarnationsmontessori.adapter.FeeAccountAdapter;
import com.dalbenia.incarnationsmontessori.model.FeeAccount;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class LoadFeePaymentTask
        extends AsyncTask {
    org.c.a.j response;
    final FeeActivity activity;

    public LoadFeePaymentTask(FeeActivity feeactivity) {
        super();
        activity = feeactivity;
    }

    private String fetchFeePayment() {
        try {
            // The enrollment id is parsed from a string; a failure is logged and leaves response
            // null.
            response = WebServiceClient.getStudentFeeMakePay(activity.context, Integer.parseInt(activity.enrollmentId),
                    activity.academicYearId, activity.academicClassId);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object aobj[]) {
        return fetchFeePayment();
    }

    protected final void onPostExecute(Object obj) {
        if (activity.loader != null && activity.loader.isShowing())
            activity.loader.dismiss();
        try {
            if (response != null) {
                if (response.b("Get_StudentFee_MakePayResult") != null) {
                    obj = response.b("Get_StudentFee_MakePayResult").toString();
                    new ArrayList();
                    ArrayList list = (ArrayList) new Gson().fromJson(((String) (obj)), (new FeeListTypeToken(this)).getType());
                    FeeAccountAdapter feeaccountadapter = new FeeAccountAdapter(activity.context, activity.activity, list);
                    activity.feeAccountsList.setAdapter(feeaccountadapter);
                    // The balance starts at 0 so that an empty list still shows a total.
                    double d = 0.0D;
                    if (list.size() > 0) {
                        // The overall balance is taken from the first account only; an empty list
                        // keeps 0 and shows the no-data text instead of the list.
                        d = ((FeeAccount) list.get(0)).overallBalance;
                        activity.feeAccountsList.setVisibility(View.VISIBLE);
                        activity.noDataText.setVisibility(View.GONE);
                    } else {
                        activity.feeAccountsList.setVisibility(View.GONE);
                        activity.noDataText.setVisibility(View.VISIBLE);
                    }
                    // The pattern ###.## keeps at most two decimals and drops trailing zeros, so
                    // 1250.5 shows as "Rs.1250.5" and 0 as "Rs.0".
                    obj = new DecimalFormat("###.##");
                    activity.totalBalance.setText((new StringBuilder("Rs.")).append(((DecimalFormat) (obj)).format(d)).toString());
                    // The main layout is revealed only on this success path.
                    activity.mainLayout.setVisibility(View.VISIBLE);
                } else {
                    AppUtils2.showNetworkErrorDialog(activity.activity);
                }
            } else {
                AppUtils2.showNetworkErrorDialog(activity.activity);
            }
        } catch (Exception exception) {
            Toast.makeText(activity.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            activity.finish();
            exception.printStackTrace();
        }
    }

    protected final void onPreExecute() {
        activity.loader.show();
    }
}
