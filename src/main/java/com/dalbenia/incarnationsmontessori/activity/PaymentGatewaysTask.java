/*
 * Asks the web service for the payment gateways configured for the activity's organization, branch
 * and item category, and from the answer decides how the order will be paid. A non-empty gateway
 * array sets isPayToOrder to true, labels the button Place Order and Pay and offers Online
 * Payment; an empty array gives Book Order, false and Pay At School. After either case the
 * activity's loadCashDeliveryTask is called.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;

public final class PaymentGatewaysTask extends AsyncTask {

    final SchoolStoreBillSummaryActivity activity;

    org.c.a.j response;

    public PaymentGatewaysTask(SchoolStoreBillSummaryActivity activity) {
        super();
        this.activity = activity;
    }

    private String loadPaymentGateways() {

        try {

            // organizationId and branchId are strings; a non-numeric value throws, is caught, and
            // the null response leads to the network error dialog.
            response = SchoolWebService.getPaymentGateways(activity.getApplicationContext(),Integer.parseInt(activity.organizationId),Integer.parseInt(activity.branchId), activity.itemCategoryId);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
    }


    @Override
    protected Object doInBackground(Object[] params) {

        return loadPaymentGateways();
    }


    @Override
    protected void onPostExecute(Object result) {

        if (activity.sessionManager.isShowing()) {

            activity.sessionManager.dismiss();
        }

        try {

            if (response != null) {

                if (response.b("GetPaymentGateWaysResult") != null) {

                    String strGatewayResult = response.b("GetPaymentGateWaysResult").toString();

                    try {

                        JSONArray jsonArray = new JSONArray(strGatewayResult);
                        // The list is cleared before one option is added, so after this branch it
                        // holds exactly one entry, whatever a previous run left.
                        activity.deliverySourceNames.clear();
                        // Only the number of gateways matters; the array's elements are not read.
                        if(jsonArray.length()>0)
                        {
                            activity.placeOrderButton.setText("Place Order and Pay");
                            activity.isPayToOrder =true;
                            activity.deliverySourceNames.add("Online Payment");
                        }
                        else
                        {
                            activity.placeOrderButton.setText("Book Order");
                            activity.isPayToOrder = false;
                            activity.deliverySourceNames.add("Pay At School");
                        }

                        // Called only after a successful parse; a JSONException skips it and shows
                        // a short toast instead.
                        activity.loadCashDeliveryTask();

                    } catch (JSONException e) {

                        e.printStackTrace();

                        Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // The response arrived but holds no gateway result, which is reported the same
                    // way as a failed call.
                    AppUtils.showNetworkErrorDialog(activity);

                }

            } else {

                AppUtils.showNetworkErrorDialog(activity);

            }

        } catch (Exception e) {

            // Other exceptions, for example from the text or list updates, are only printed, with
            // no message to the user.
            e.printStackTrace();

        }
    }


    @Override
    protected void onPreExecute() {

        activity.sessionManager.show();

    }


}
