/*
 * Loads the delivery addresses saved for the current student and shows them either in the
 * fragment's list or in its empty-state layout. onPreExecute shows the progress dialog, and
 * doInBackground reads the enrollment id from preferences and calls the web service. onPostExecute
 * parses the reply with Gson into StudentAddress objects and binds an AddressListAdapter. A
 * missing reply or any parse error shows the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.adapter.AddressListAdapter;
import com.dalbenia.incarnationsmontessori.model.StudentAddress;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class AddressLoadTask extends AsyncTask {

    final DeliveryAddressListFragment fragment;
    org.c.a.j response;

    public AddressLoadTask(DeliveryAddressListFragment fragment) {
        this.fragment = fragment;
    }

    private String loadAddresses() {
        try {
            // Falls back to "0" when no id is stored; a non-numeric value throws here and leaves
            // response null.
            String studentId = fragment.preferences.getString("studentEnrollmentIdKey", "0");
            response = WebServiceClient.getSchoolStoreStudentAddress(fragment.context, Integer.parseInt(studentId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always null; onPostExecute reads the reply from the response field.
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadAddresses();
    }


    @Override
    protected void onPostExecute(Object response) {

        // The progress dialog is dismissed on both branches, so it never stays behind the error
        // dialog when the call failed.
        if (this.response != null) {
            if (fragment.progressDialog.isShowing())
                fragment.progressDialog.dismiss();
            try {
                // When b returns null for this key, the progress dialog is already gone and
                // nothing else is shown.
                if (this.response.b("GET_SchoolStoreStudentAddressResult") != null) {
                    String respString = this.response.b("GET_SchoolStoreStudentAddressResult").toString();
                    // A reply of "0" skips all view updates, so the list and the empty layout keep
                    // their current state.
                    if (!respString.equals("0")) {
                        fragment.addresses = new ArrayList<StudentAddress>();
                        fragment.addresses.clear();
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        Type listType = new AddressListTypeToken(this).getType();


                        // Replaces the list made just above with the one Gson builds from the JSON
                        // array.
                        fragment.addresses = gson.fromJson(respString, listType);
                        if (fragment.addresses.size() > 0) {
                            fragment.addressListView.setVisibility(View.VISIBLE);
                            fragment.noAddressesLayout.setVisibility(View.GONE);
                            fragment.addressAdapter = new AddressListAdapter(fragment.context, DeliveryAddressListFragment.activity, fragment.addresses, fragment.addressListView, fragment.noAddressesLayout, fragment.atDelivery);
                            fragment.addressListView.setAdapter(fragment.addressAdapter);
                        } else {
                            // An empty JSON array hides the list and shows the no-addresses
                            // layout.
                            fragment.addressListView.setVisibility(View.GONE);
                            fragment.noAddressesLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                AppUtils.showNetworkErrorDialog(DeliveryAddressListFragment.activity);
                e.printStackTrace();
            }
        } else {
            if (fragment.progressDialog.isShowing())
                fragment.progressDialog.dismiss();
            AppUtils.showNetworkErrorDialog(DeliveryAddressListFragment.activity);
        }
    }

    @Override
    protected void onPreExecute() {
        fragment.progressDialog.show();
    }
}
