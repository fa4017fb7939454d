/*
 * Asks the web service whether the activity's item group allows cash on delivery and, when it
 * does, adds a Cash On Delivery option to the payment choices before binding deliverySourceNames
 * to paymentTypeSpinner. The list it extends is the one PaymentGatewaysTask clears and fills with
 * a single option before calling the activity's loadCashDeliveryTask. sessionManager is shown
 * before the call and dismissed once the reply is handled.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CashDeliveryTask extends AsyncTask {

    final SchoolStoreBillSummaryActivity activity;

    org.c.a.j response;

    public CashDeliveryTask(SchoolStoreBillSummaryActivity activity) {
        super();
        this.activity = activity;
    }

    private String loadCashDelivery() {

        try {

            // Any exception from the call is caught and leaves response null.
            response = SchoolWebService.getSchoolStoreIsCashDelivery(activity.getApplicationContext(),activity.itemGroupId);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;

    }


    @Override
    protected Object doInBackground(Object[] params) {

        return loadCashDelivery();
    }


    @Override
    protected void onPostExecute(Object result) {

        // sessionManager is not null-checked here; onPreExecute has already called show on it, so
        // it exists by this point.
        if (activity.sessionManager.isShowing()) {

            activity.sessionManager.dismiss();
        }

        try {

            if (response != null) {

                if (response.b("Get_SchoolStoreIsCashDeliveryResult") != null) {

                    String strCashDeliveryResult = response.b("Get_SchoolStoreIsCashDeliveryResult").toString();
                    try {
                        JSONObject cashDeliveryJsonObject = new JSONObject(strCashDeliveryResult);

                        // Only IsCashDelivery equal to 1 adds the option; a missing key or any
                        // other value leaves the list as it was, and the adapter is still set.
                        if (cashDeliveryJsonObject.has("IsCashDelivery")) {
                            int isCashDelivery = cashDeliveryJsonObject.getInt("IsCashDelivery");
                            if (isCashDelivery == 1) {

                                activity.deliverySourceNames.add("Cash On Delivery");
                            }
                        }

                        // The adapter wraps the activity's own list and uses the customlayout row
                        // layout for each entry.
                        ArrayAdapter<String> paymentTypeAdapter = new ArrayAdapter<>(activity.getApplicationContext(), R.layout.customlayout, activity.deliverySourceNames);
                        activity.paymentTypeSpinner.setAdapter(paymentTypeAdapter);

                    } catch (JSONException e) {

                        // Only a reply that is not a JSON object reaches this branch, which shows
                        // a short toast.
                        e.printStackTrace();

                        Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // A reply without the result also shows the network error dialog here, unlike
                    // the cart tasks, which then do nothing.
                    AppUtils.showNetworkErrorDialog(activity);

                }

            } else {

                AppUtils.showNetworkErrorDialog(activity);

            }

        } catch (Exception e) {

            e.printStackTrace();

        }
    }


    @Override
    protected void onPreExecute() {

        activity.sessionManager.show();

    }

}
