/*
 * Loads the online-payment transaction statuses for a student and academic year in the background
 * and shows them in the fragment's list. The reply lands in the response field; onPostExecute
 * dismisses the loading dialog, lets Gson turn the result string into a list of FeeTransaction
 * through FeeTransactionListTypeToken, and shows either the list or the alert text depending on
 * whether it is empty.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.adapter.FeeTransactionStatusAdapter;
import com.dalbenia.incarnationsmontessori.model.FeeTransaction;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class FeeTransactionStatusTask extends AsyncTask {

    org.c.a.j response;
    final FeeTransactionStatusFragment fragment;

    public FeeTransactionStatusTask(FeeTransactionStatusFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns null; a thrown call, such as one caused by a non-numeric enrollment id, only leaves
     * response null.
     */
    private String fetchStatus() {
        try {
            response = WebServiceClient.getViewTransactionsStatusForPayOnline(
                    fragment.context,
                    Integer.parseInt(fragment.studentEnrollmentId),
                    fragment.academicYearId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchStatus();
    }

    @Override
    protected void onPostExecute(Object result) {
        try {
            if (fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
            }
            // The non-null case comes first here; the null branch at the end shows the same
            // network error dialog.
            if (response != null) {
                fragment.transactionList.j();
                if (response
                        .b("GetViewTransactionsStatusForPayOnline_AppResult") != null) {

                    String jsonResult = response
                            .b("GetViewTransactionsStatusForPayOnline_AppResult")
                            .toString();

                    // The initial empty list is discarded because fromJson supplies the list, and
                    // the result string must be a JSON array of FeeTransaction objects.
                    ArrayList<FeeTransaction> feeTypes = new ArrayList<FeeTransaction>();
                    Gson gson = new Gson();
                    Type listType = new FeeTransactionListTypeToken().getType();

                    feeTypes = gson.fromJson(jsonResult, listType);

                    final FeeTransactionStatusAdapter adapter = new FeeTransactionStatusAdapter(
                            fragment.context, feeTypes);
                    // The adapter is set before the empty check, so an empty result still gets an
                    // adapter while the alert text replaces the list.
                    fragment.transactionList.setAdapter(adapter);

                    if (feeTypes.size() > 0) {
                        fragment.transactionList.setVisibility(View.VISIBLE);
                        fragment.alertMessageText.setVisibility(View.GONE);
                    } else {
                        fragment.transactionList.setVisibility(View.GONE);
                        fragment.alertMessageText.setVisibility(View.VISIBLE);
                    }
                } else {
                    AppUtils.showNetworkErrorDialog(fragment.getActivity());
                }
            } else {
                fragment.transactionList.j();
                AppUtils.showNetworkErrorDialog(fragment.getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(fragment.context,
                    "Something went wrong, Try again",
                    Toast.LENGTH_SHORT).show();
            fragment.activity.finish();
        }
    }

    @Override
    protected void onPreExecute() {
        fragment.loadingDialog.show();
    }
}
