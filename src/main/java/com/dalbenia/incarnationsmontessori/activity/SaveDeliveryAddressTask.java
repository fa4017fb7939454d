package com.dalbenia.incarnationsmontessori.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.dalbenia.incarnationsmontessori.model.StudentAddress;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Saves the delivery address typed on the bill summary to the student's addresses; the newest
 * address of the returned list becomes the order's address, then the order's address details are
 * saved.
 */
final class SaveDeliveryAddressTask extends AsyncTask<Object, Object, Object> {
    final SchoolStoreBillSummaryActivity activity;
    final String addressLine;
    final String landmark;
    org.c.a.j response;

    SaveDeliveryAddressTask(SchoolStoreBillSummaryActivity activity, String addressLine, String landmark) {
        this.activity = activity;
        this.addressLine = addressLine;
        this.landmark = landmark;
    }

    @Override
    protected void onPreExecute() {
        activity.sessionManager.show();
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            SharedPreferences preferences = AppUtils.getPreferences(activity.getApplicationContext());
            response = WebServiceClient.saveSchoolStoreStudentAddress(activity.getApplicationContext(),
                    Integer.parseInt(activity.studentEnrollmentId), addressLine, landmark, "",
                    preferences.getString("Father_phone", ""), preferences.getString("Father_name", ""), "", "",
                    1, 0, landmark, 0, 0, "Delivery Address", landmark);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (activity.sessionManager.isShowing()) {
            activity.sessionManager.dismiss();
        }
        try {
            if (response != null && response.b("SAVE_SchoolStoreStudentAddress_NewResult") != null) {
                ArrayList<StudentAddress> addresses = new Gson().fromJson(
                        response.b("SAVE_SchoolStoreStudentAddress_NewResult").toString(),
                        new ExamResultTypeToken(this).getType());
                for (StudentAddress address : addresses) {
                    activity.addressId = Math.max(activity.addressId, address.studentAddressDetailId);
                }
                new SaveAddressTask(activity, 0, addressLine, landmark, 0).execute();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.showNetworkErrorDialog(activity);
    }
}
