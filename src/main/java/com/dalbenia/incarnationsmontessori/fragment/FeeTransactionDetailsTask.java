/*
 * Fetches a student's fee payment transactions in the background and fills the fragment's shared
 * static list and its list view. onPreExecute shows the loading dialog, doInBackground logs the
 * ids and calls the web service, and onPostExecute parses the JSON result into
 * FeeTransactionDetailsModelClass records, each with FeeChequeModelClass lines, then attaches a
 * TransactionAdapter and sorts the records newest paid date first. An empty array swaps the list
 * for the alert text; a missing reply or result key shows the network error dialog; any exception
 * shows a toast and finishes the activity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.adapter.TransactionAdapter;
import com.dalbenia.incarnationsmontessori.model.FeeChequeModelClass;
import com.dalbenia.incarnationsmontessori.model.FeeTransactionDetailsModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeeTransactionDetailsTask extends AsyncTask {

    /**
     * Set by fetchTransactions on the background thread; null means the call threw, including a
     * failed id parse.
     */
    org.c.a.j response;
    final FeeTransactionDetailsFragment fragment;

    public FeeTransactionDetailsTask(FeeTransactionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns null in every case; results pass through the response field.
     */
    private String fetchTransactions() {
        try {
            Log.e(fragment.tag,
                    "mUserId:: " + fragment.userId
                    + " mClassId:: " + fragment.academicClassId
                    + " mStudentEnrollmentID:: " + fragment.studentEnrollmentId);
            // Both the enrollment id and the branch id are parsed from strings; a non-numeric
            // value throws before the call and leaves response null.
            response = WebServiceClient.getStudentFeeTransactions(
                    fragment.context,
                    Integer.parseInt(fragment.studentEnrollmentId),
                    fragment.academicYearId,
                    fragment.academicClassId,
                    Integer.parseInt(fragment.branchId));

            Log.v(fragment.tag, "soapObject ::" + response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchTransactions();
    }

    @Override
    protected void onPostExecute(Object result) {
        try {
            if (fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
            }
            // A null reply shows the network error dialog and leaves the existing static list and
            // adapter as they were.
            if (response == null) {
                fragment.transactionList.j();
                AppUtils2.showNetworkErrorDialog(fragment.activity);
            } else {
                fragment.transactionList.j();
                if (response.b("GetStudentFeeTransactions_AppResult") != null) {

                    String jsonDetails = response.b("GetStudentFeeTransactions_AppResult").toString();

                    // The result must be a JSON object holding StudentFeeTransactionsData,
                    // otherwise JSONException ends in the catch below.
                    JSONObject jsonObj = new JSONObject(jsonDetails);
                    JSONArray result1 = jsonObj.getJSONArray("StudentFeeTransactionsData");

                    // The shared static list is replaced with a fresh instance; clearing the old
                    // one first also empties it for anything still holding that reference.
                    FeeTransactionDetailsFragment.transactions.clear();
                    FeeTransactionDetailsFragment.transactions = null;
                    FeeTransactionDetailsFragment.transactions = new ArrayList<FeeTransactionDetailsModelClass>();

                    if (result1.length() > 0) {

                        for (int i = 0; i < result1.length(); i++) {
                            JSONObject jsonObject = result1.getJSONObject(i);


                            // Every key here is read with getString or getInt without a has check,
                            // so a record missing any field throws JSONException and the whole
                            // load fails.
                            String transactionID = jsonObject.getString("MCBTransactionID");
                            String paymentMode = jsonObject.getString("PaymentMode");
                            String paidDate = jsonObject.getString("PaidDate");
                            String receiptNo = jsonObject.getString("ReceiptNo");
                            String paidAmmount = jsonObject.getString("PaidAmmount");
                            int pType = jsonObject.getInt("PType");
                            int paymentModeId = jsonObject.getInt("PaymentModeID");
                            String bankName = jsonObject.getString("BankName");
                            String chequeNo = jsonObject.getString("ChequeNo");
                            String date = jsonObject.getString("Date");
                            String SWBankName = jsonObject.getString("SWBankName");
                            String mid = jsonObject.getString("MID");
                            String TID = jsonObject.getString("TID");
                            String SWDate = jsonObject.getString("SWDate");
                            String NetDate = jsonObject.getString("NetDate");
                            String NetRemarks = jsonObject.getString("NetRemarks");
                            String transactionId = jsonObject.getString("TransactionID");

                            final FeeTransactionDetailsModelClass obj = new FeeTransactionDetailsModelClass();
                            obj.mcbTransactionId = transactionID;
                            obj.paymentMode = paymentMode;
                            obj.paidDate = paidDate;
                            obj.receiptNo = receiptNo;
                            obj.paidAmount = paidAmmount;
                            obj.pType = pType;
                            obj.paymentModeId = paymentModeId;
                            obj.bankName = bankName;
                            // ChequeNo is stored in ddNo and TID in aCode; the model field names
                            // differ from the JSON keys.
                            obj.ddNo = chequeNo;
                            obj.chequeDate = date;
                            obj.swBankName = SWBankName;
                            obj.mid = mid;
                            obj.aCode = TID;
                            obj.swDate = SWDate;
                            obj.netDate = NetDate;
                            obj.netRemarks = NetRemarks;
                            obj.transactionId = transactionId;

                            // Each transaction carries its own array of fee lines; an empty array
                            // gives an empty chequeModels list.
                            JSONArray transactionArray = jsonObject.getJSONArray("TransactionDetailsData");
                            ArrayList<FeeChequeModelClass> chequeList = new ArrayList<FeeChequeModelClass>();
                            for (int j = 0; j < transactionArray.length(); j++) {

                                JSONObject jsonObjInner = transactionArray.getJSONObject(j);

                                String feePeriod = jsonObjInner.getString("FeePeriod");
                                String feeType = jsonObjInner.getString("FeeType");
                                String installmentAmount = jsonObjInner.getString("InstallmentAmount");

                                final FeeChequeModelClass modelObj = new FeeChequeModelClass();
                                modelObj.feePeriod = feePeriod;
                                modelObj.feeType = feeType;
                                modelObj.installmentAmount = installmentAmount;

                                chequeList.add(modelObj);
                            }

                            obj.chequeModels = chequeList;
                            // add the row to the ArrayList
                            FeeTransactionDetailsFragment.transactions.add(obj);

                            // Logs the whole list after each record, so the output grows with
                            // every iteration.
                            Log.e(fragment.tag,
                                    "----"
                                    + FeeTransactionDetailsFragment.transactions.toString());
                        }

                        // The adapter receives the shared static list and the fragment's click
                        // listener; the list is shown and the alert text hidden only when at least
                        // one record was parsed.
                        fragment.adapter = new TransactionAdapter(
                                fragment.context,
                                FeeTransactionDetailsFragment.transactions,
                                fragment.transactionClickListener);
                        fragment.transactionList.setAdapter(fragment.adapter);
                        fragment.transactionList.setVisibility(View.VISIBLE);
                        fragment.alertMessageText.setVisibility(View.GONE);

                        // Sorting happens after the adapter is attached and reorders the list in
                        // place, newest paid date first; a paid date not in dd MMM yyyy form
                        // throws and ends in the generic catch.
                        Collections.sort(FeeTransactionDetailsFragment.transactions,
                                new TransactionDateComparator());

                    } else {
                        // With no records the list view is hidden and the alert text shown; the
                        // static list stays empty.
                        fragment.transactionList.setVisibility(View.GONE);
                        fragment.alertMessageText.setVisibility(View.VISIBLE);
                    }
                } else {
                    AppUtils2.showNetworkErrorDialog(fragment.activity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.context,
                    "Something went wrong, Try again",
                    Toast.LENGTH_SHORT).show();
            fragment.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(fragment.context,
                    "Something went wrong, Try again",
                    Toast.LENGTH_SHORT).show();
            fragment.activity.finish();
        }
    }

    /**
     * The loading dialog goes up on the main thread before the service call and is dismissed at
     * the start of onPostExecute.
     */
    @Override
    protected void onPreExecute() {
        fragment.loadingDialog.show();
    }
}
