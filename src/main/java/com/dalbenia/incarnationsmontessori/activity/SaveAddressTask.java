/*
 * Sends the delivery details for the order to the web service and, when the service answers,
 * continues to the activity's saveOrderTask with the state, address line and landmark it was
 * given. stateId and cityId go to the service call together with the activity's addressId,
 * selectedDeliverySourceId and deliveryCharges, while addressLine and landmark are only passed on
 * to the next step.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

public final class SaveAddressTask extends AsyncTask {

    final SchoolStoreBillSummaryActivity activity;

    org.c.a.j response;

    /**
     * Held until onPostExecute so they can be handed to saveOrderTask.
     */
    String addressLine,landmark;

    int cityId,stateId;

    public SaveAddressTask(SchoolStoreBillSummaryActivity activity,int stateId,String addressLine,String landmark,int cityId) {
        super();
        this.activity = activity;
        this.stateId = stateId;
        this.addressLine = addressLine;
        this.landmark = landmark;
        this.cityId = cityId;
    }

    private String saveAddress() {

        try {
            // A non-numeric studentEnrollmentId or a failing call is caught here and leaves
            // response null.
            response = SchoolWebService.saveSchoolStoreOrderAddressDetails(activity.getApplicationContext(), Integer.parseInt(activity.studentEnrollmentId), stateId, activity.addressId, cityId,activity.selectedDeliverySourceId, activity.deliveryCharges);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    @Override
    protected Object doInBackground(Object[] params) {

        return saveAddress();
    }


    @Override
    protected void onPostExecute(Object result) {

        if (activity.sessionManager != null && activity.sessionManager.isShowing()) {

            activity.sessionManager.dismiss();
        }
        try {

            if (response != null) {

                if (response.b("SAVE_SchoolStoreOrderAddressDetailsResult") != null) {

                    // Any non-null result, whatever its content, leads to saveOrderTask; a null
                    // result stops the flow without any message.
                    response.b("SAVE_SchoolStoreOrderAddressDetailsResult").toString();

                    activity.saveOrderTask(stateId, addressLine, landmark);

                }

            } else {
                // A null response means the background call failed, so the order is not saved.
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
