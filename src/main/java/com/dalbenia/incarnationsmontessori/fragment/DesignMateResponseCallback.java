/*
 * Handles the Retrofit reply for the student's coursepack licenses by opening
 * DesignMateContentActivity, and tells it through the "To" extra whether to show subscribed
 * content or all content. A missing body or a transport failure dismisses the progress dialog and
 * shows the network error dialog instead.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.Intent;

import com.dalbenia.incarnationsmontessori.activity.DesignMateContentActivity;
import com.dalbenia.incarnationsmontessori.model.ApiResponse;
import com.dalbenia.incarnationsmontessori.model.CoursepackLicense;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class DesignMateResponseCallback implements Callback<ApiResponse<CoursepackLicense>> {

    final MenuHomeFragment fragment;

    DesignMateResponseCallback(MenuHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<ApiResponse<CoursepackLicense>> call, Response<ApiResponse<CoursepackLicense>> response) {
        if ((fragment.progressDialog != null) && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }

        // Retrofit leaves body() null for an unsuccessful HTTP status, so those replies also end
        // in the error dialog.
        if (response.body() != null) {
            int status = response.body().status;

            Intent designMate = new Intent(fragment.context, DesignMateContentActivity.class);

            // Status 1 with two licenses sends "Subscribed"; status 1 with an empty list, or any
            // other status, sends "All".
            designMate.putExtra("To", ((status == 1) && (response.body().result.size() > 0)) ? "Subscribed" : "All");
            fragment.startActivity(designMate);


        } else {
            AppUtils.showNetworkErrorDialog(fragment.activity);
        }
    }

    @Override
    public final void onFailure(Call<ApiResponse<CoursepackLicense>> call, Throwable throwable) {
        // Called for transport errors such as no connection, where there is no HTTP response at
        // all.
        if ((fragment.progressDialog != null) && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }

        AppUtils.showNetworkErrorDialog(fragment.activity);
    }
}
