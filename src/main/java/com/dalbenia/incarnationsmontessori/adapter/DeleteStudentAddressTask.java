/*
 * Deletes the student's address through the web service off the main thread for an
 * AddressListAdapter, and shows that adapter's loader first. The background step stores the
 * response in the result field, which onPostExecute then reads. On success a toast shows the
 * server text and the address list is requested again; otherwise a network error dialog appears.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

public final class DeleteStudentAddressTask extends AsyncTask {
    final AddressListAdapter owner;
    org.c.a.j result;

    public DeleteStudentAddressTask(AddressListAdapter addressListAdapter) {
        owner = addressListAdapter;
    }

    private String deleteStudentAddress() {
        try {
            // Falls back to "0"; a non-numeric value makes parseInt throw, which is caught below
            // and leaves result null.
            String s = owner.preferences.getString("studentEnrollmentIdKey", "0");
            result = WebServiceClient.deleteSchoolStoreStudentAddress(owner.context, Integer.parseInt(s), owner.mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object aobj[]) {
        return deleteStudentAddress();
    }

    protected final void onPostExecute(Object obj) {
        if (result != null) {
            if (owner.loader.isShowing()) {
                owner.loader.dismiss();
            }
            try {
                if (result.b("DeleteSchoolStoreStudentAddressResult") != null) {
                    String s = result.b("DeleteSchoolStoreStudentAddressResult").toString();
                    Toast.makeText(owner.context, s, Toast.LENGTH_SHORT).show();
                    AddressListAdapter.runAddressRequest(owner);
                }
                // Returns even when the key is absent, so the error dialog appears only for a null
                // result or a read that throws.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (owner.loader.isShowing()) {
            owner.loader.dismiss();
        }
        AppUtils.showNetworkErrorDialog(owner.activity);
    }

    protected final void onPreExecute() {
        owner.loader.show();
    }

}
