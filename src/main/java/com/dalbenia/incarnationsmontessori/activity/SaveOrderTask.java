/*
 * Places the school-store order: it works out the bill amount from the activity's subTotal and
 * taxAmount, sends it to the web service with the cart JSON and the student, branch and item
 * identifiers, and on a successful reply hands the sale and payment details to the activity's
 * payToOrderTask. SaveAddressTask calls the activity's saveOrderTask after the address has been
 * stored.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

public final class SaveOrderTask extends AsyncTask {

    final SchoolStoreBillSummaryActivity activity;

    org.c.a.j response;

    public SaveOrderTask(SchoolStoreBillSummaryActivity activity) {
        super();
        this.activity = activity;
    }

    private String saveOrder() {

        try {

            // The amount is formatted to at most two decimals and parsed back, for example 120.456
            // becomes 120.46. The formatter uses US symbols, so it writes the dot that
            // Double.parseDouble expects whatever the device's language.
            double billAmount = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format((activity.subTotal + activity.taxAmount)));
            // With roundOff equal to 1 the two-decimal value is replaced by the nearest whole
            // number, so 120.456 gives 120 and 120.5 gives 121.
            if(activity.roundOff==1)
            {
                billAmount = Math.round(activity.subTotal + activity.taxAmount);
            }

            // academicYearId fills two argument slots and roundOff is sent as well; a failure in
            // parsing the ids or in the call is caught below and leaves response null.
            response = SchoolWebService.saveSchoolStoreOrder(activity.getApplicationContext(), activity.defaultPaymentProvider, activity.defaultPaymentType,activity.saleTypeId, Integer.parseInt(activity.organizationId), Integer.parseInt(activity.userId), Integer.parseInt(activity.branchId), Integer.parseInt(activity.studentEnrollmentId), activity.classId, activity.academicYearId, activity.academicYearId, activity.cartJson.toString(), billAmount, "", "", activity.itemGroupId, activity.itemCategoryId, activity.selectedPosition, activity.addressId,activity.roundOff);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;

    }


    @Override
    protected Object doInBackground(Object[] params) {

        return saveOrder();
    }


    @Override
    protected void onPostExecute(Object result) {

        if (activity.sessionManager != null && activity.sessionManager.isShowing()) {

            activity.sessionManager.dismiss();
        }
        try {

            if (response != null) {

                if (response.b("Save_SchoolStore_Order_NewResult") != null) {

                    String strSaleResult = response.b("Save_SchoolStore_Order_NewResult").toString();

                    // The literal reply 0 skips parsing and ends without a message.
                    if (!strSaleResult.equalsIgnoreCase("0")) {
                        JSONObject jsonObject = new JSONObject(strSaleResult);

                        // All six keys read here are required; a missing one throws JSONException
                        // and ends in the toast below.
                        int status=jsonObject.getInt("status");
                        int saleId = jsonObject.getInt("SchoolStoreSaleId");
                        int paymentId = jsonObject.getInt("SchoolStorePaymentID");
                        jsonObject.getString("message");
                        String date = jsonObject.getString("Date");
                        String transactionID = jsonObject.getString("MCBTransactionID");
                        // Only status 1 moves on to payment; any other status ends without a
                        // message, and the message text read above is not shown.
                        if(status == 1) {

                            // The arguments go in the order sale id, transaction id, date, payment
                            // id, which differs from the order they are read.
                            activity.payToOrderTask(saleId, transactionID, date,paymentId);
                        }

                    }


                }

            } else {
                // A null response means the background call failed, so payment is not started.
                AppUtils.showNetworkErrorDialog(activity);
            }

        } catch (Exception e) {

            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();

        }
    }


    @Override
    protected void onPreExecute() {

        activity.sessionManager.show();

    }


}
