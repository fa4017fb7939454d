/*
 * Sends the address form of AddDeliveryAddressActivity to the server off the UI thread, using the
 * activity's edit fields and its static map selection and coordinates. The reply is parsed as a
 * list of addresses and then discarded; a successful parse counts as success and closes the form.
 * Any exception, null reply or missing result field ends in the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.google.gson.Gson;

/**
 * Saves the address on the add/edit screen (id 0 for a new one); the server answers with the
 * student's addresses, and the screen closes back to the list.
 */
final class SaveDeliveryAddressTask extends AsyncTask<Object, Object, Object> {
    final AddDeliveryAddressActivity activity;
    /**
     * Null when the call throws, for example when the enrolment id is not a number. That leads to
     * the error dialog.
     */
    org.c.a.j response;

    SaveDeliveryAddressTask(AddDeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.loadingDialog.show();
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            // Math.max turns any negative address id into 0, so the address is saved as new. The
            // selected address text is passed in two places.
            response = WebServiceClient.saveSchoolStoreStudentAddress(activity.getApplicationContext(),
                    Integer.parseInt(activity.studentEnrollmentId), AddDeliveryAddressActivity.text(activity.address1Edit),
                    AddDeliveryAddressActivity.text(activity.address2Edit), AddDeliveryAddressActivity.text(activity.pincodeEdit),
                    AddDeliveryAddressActivity.text(activity.mobileEdit), AddDeliveryAddressActivity.text(activity.firstNameEdit),
                    AddDeliveryAddressActivity.text(activity.lastNameEdit), "", 0, Math.max(activity.addressId, 0),
                    AddDeliveryAddressActivity.selectedAddress, AddDeliveryAddressActivity.latitude,
                    AddDeliveryAddressActivity.longitude, AddDeliveryAddressActivity.text(activity.titleEdit),
                    AddDeliveryAddressActivity.selectedAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        try {
            if (response != null && response.b("SAVE_SchoolStoreStudentAddress_NewResult") != null) {
                // the answer is the student's addresses, the saved one among them
                new Gson().fromJson(
                        response.b("SAVE_SchoolStoreStudentAddress_NewResult").toString(),
                        new ExamResultTypeToken(this).getType());
                Toast.makeText(activity.getApplicationContext(), "Address saved", Toast.LENGTH_SHORT).show();
                // Closing returns to the screen that opened the form.
                activity.finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on a null response, a missing result field or a failed parse.
        AppUtils.showNetworkErrorDialog(activity);
    }
}
