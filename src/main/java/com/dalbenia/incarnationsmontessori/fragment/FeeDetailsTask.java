/*
 * Fetches a student's deposits and transactions for a branch in the background and shows them in
 * the account fragment. fetchFeeDetails stores the reply in response; onPostExecute parses it as
 * one JSON object holding Deposits and Transactions arrays plus BalanceAmt and TotalDepositAmt. It
 * writes the two totals to text views and turns each non-empty array into a typed list with Gson
 * through the type-token classes. It then hands both lists to a pager adapter whose page count
 * follows the tab count. When both totals are zero, the details layout is swapped for the no-data
 * text.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.adapter.ImpressAccountPagerAdapter;
import com.dalbenia.incarnationsmontessori.model.FeeDeposit;
import com.dalbenia.incarnationsmontessori.model.Transaction;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeeDetailsTask extends AsyncTask {
    final ImpressAccountFragment fragment;
    /**
     * Written on the background thread by fetchFeeDetails and read in onPostExecute; null when the
     * call threw.
     */
    org.c.a.j response;

    public FeeDetailsTask(ImpressAccountFragment fragment) {
        this.fragment = fragment;
    }

    private String fetchFeeDetails() {
        try {

            // A non-numeric enrollment or branch id makes parseInt throw, which the catch
            // swallows, leaving response null.
            response = SchoolWebService.getStudentDepositsTransactions(fragment.context,Integer.parseInt(fragment.studentEnrollmentId),Integer.parseInt(fragment.branchId));
            Log.v(ImpressAccountFragment.className, "soapObject ::" + response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        fragment.helper.show();
    }

    @Override
    protected Object doInBackground(Object... voids) {
        String result = fetchFeeDetails();
        return result;
    }

    @Override
    protected void onPostExecute(Object resultObj) {
        // Dismissed first, so every later path, including the finish on error, runs without the
        // dialog.
        if (fragment.helper.isShowing()) {
            fragment.helper.dismiss();
        }
        try {
            if (response != null) {
                if (response.b("get_StudentDepositsTransactionsResult") != null) {
                    String result = response.b("get_StudentDepositsTransactionsResult").toString();
                    Log.v("getFeeDetails", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray deposits = jsonObject.getJSONArray("Deposits");
                        JSONArray transactions = jsonObject.getJSONArray("Transactions");
                        // getDouble throws JSONException when the key is missing, which shows the
                        // toast and finishes the activity.
                        double balanceAmount = jsonObject.getDouble("BalanceAmt");
                        double depositAmount = jsonObject.getDouble("TotalDepositAmt");
                        // The "##.##" pattern keeps at most two decimals and drops trailing zeros,
                        // so 1500.5 shows as "Rs.1500.5" and 1500.0 as "Rs.1500".
                        fragment.depositsText.setText("Rs."+(new DecimalFormat("##.##").format(depositAmount)));
                        fragment.balanceText.setText("Rs."+(new DecimalFormat("##.##").format(balanceAmount)));
                        // These empty lists are kept when the matching array is empty, so the
                        // pager adapter always receives a list.
                        ArrayList<FeeDeposit> depositsList = new ArrayList<>();
                        ArrayList<Transaction> transactionsList = new ArrayList<>();
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        if(deposits.length() > 0){
                            // getString on an array field returns the array's JSON text, which
                            // Gson parses a second time into typed objects.
                            String depositString = jsonObject.getString("Deposits");
                            // DepositTypeToken supplies the generic ArrayList<FeeDeposit> type,
                            // which a plain class literal cannot express.
                            depositsList = (ArrayList<FeeDeposit>) gson.fromJson(depositString, new DepositTypeToken(this).getType());
                        }
                        if(transactions.length() > 0){
                            String transactionsString = jsonObject.getString("Transactions");
                            transactionsList = (ArrayList<Transaction>) gson.fromJson(transactionsString, new TransactionTypeToken(this).getType());
                        }
                        ImpressAccountPagerAdapter adapter = new ImpressAccountPagerAdapter
                                (fragment.getChildFragmentManager(), fragment.tabLayout.getTabCount(), depositsList, transactionsList);
                        fragment.viewPager.setAdapter(adapter);
                        // Moves the tab indicator when the user swipes pages; TabSelectionListener
                        // does the reverse and moves the pager when a tab is picked.
                        fragment.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(fragment.tabLayout));

                        // An exact comparison: only totals that are both exactly zero count as no
                        // data.
                        if(balanceAmount == 0.0 && depositAmount == 0.0){
                            fragment.detailsLayout.setVisibility(View.GONE);
                            fragment.noDataText.setVisibility(View.VISIBLE);
                        }else{
                            fragment.detailsLayout.setVisibility(View.VISIBLE);
                            fragment.noDataText.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        fragment.activity.finish();
                    }
                } else {
                    // A reply without the result key is handled like a failed call.
                    AppUtils.showNetworkErrorDialog(fragment.activity);
                }
            } else {
                AppUtils.showNetworkErrorDialog(fragment.activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            fragment.activity.finish();
        }
    }
}
