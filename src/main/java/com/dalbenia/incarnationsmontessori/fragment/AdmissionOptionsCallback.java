/*
 * Fills the enquiry form's academic year spinner from a Retrofit call and closes the form's
 * progress dialog whether the call succeeds or fails. If the call fails, it shows the shared
 * network error dialog instead.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.widget.ArrayAdapter;

import com.dalbenia.incarnationsmontessori.model.AcademicYearList;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

final class AdmissionOptionsCallback implements retrofit2.Callback<AcademicYearList> {

    final AdmissionEnquiryFormFragment fragment;

    AdmissionOptionsCallback(AdmissionEnquiryFormFragment enquiryFormFragment) {
        fragment = enquiryFormFragment;
    }

    @Override
    public final void onResponse(retrofit2.Call<AcademicYearList> call, retrofit2.Response<AcademicYearList> response) {
        // The dialog is dismissed before the body is checked, so it also closes when the server
        // returns no body.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (response.body() != null) {
            fragment.items = response.body().academicYears;
            // An empty list is still stored in the fragment, but the spinner keeps the adapter it
            // already had.
            if (fragment.items.size() > 0) {
                ArrayAdapter classesDropdownAdapter = new ArrayAdapter<>(fragment
                        .context, android.R.layout.simple_spinner_dropdown_item, fragment.items);
                fragment.academicYearSpinner.setAdapter(classesDropdownAdapter);
            }
        }

    }

    @Override
    public final void onFailure(retrofit2.Call<AcademicYearList> call, Throwable exception) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        AppUtils.showNetworkErrorDialog(fragment.activity);
    }
}
