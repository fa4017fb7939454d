/*
 * Fills the payments fragment with the licence records the server returns. With status 1 and at
 * least one record, a PaymentsAdapter is bound and the list is shown. With no records or another
 * status, the list is hidden and the alert text is shown. A null body or a failed call dismisses
 * the progress dialog and shows the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.adapter.PaymentsAdapter;
import com.dalbenia.incarnationsmontessori.model.ApiResponse;
import com.dalbenia.incarnationsmontessori.model.CoursepackLicense;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

final class DesignMatePaymentsCallback implements retrofit2.Callback<ApiResponse<CoursepackLicense>> {
    final DesignMatePaymentsFragment fragment;

    DesignMatePaymentsCallback(DesignMatePaymentsFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(retrofit2.Call<ApiResponse<CoursepackLicense>> call, retrofit2.Response<ApiResponse<CoursepackLicense>> r) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        // A null body, which Retrofit gives for a non-success HTTP reply, is handled like a failed
        // call.
        if (r.body() != null) {
            if (r.body().status == 1) {
                ArrayList<CoursepackLicense> list = r.body().result;
                if (list.size() > 0) {
                    PaymentsAdapter adapter = new PaymentsAdapter(fragment.context, list);
                    fragment.paymentsList.setAdapter(adapter);
                    fragment.paymentsList.setVisibility(LinearLayout.VISIBLE);
                    fragment.alertMessageText.setVisibility(TextView.GONE);
                } else {
                    fragment.paymentsList.setVisibility(LinearLayout.GONE);
                    fragment.alertMessageText.setVisibility(TextView.VISIBLE);

                }
            } else {
                // Any status other than 1 shows the same empty state as an empty list, with no
                // dialog.
                fragment.paymentsList.setVisibility(LinearLayout.GONE);
                fragment.alertMessageText.setVisibility(TextView.VISIBLE);

            }
        } else {
            AppUtils.showNetworkErrorDialog(fragment.activity);

        }
    }

    public void onFailure(retrofit2.Call<ApiResponse<CoursepackLicense>> call, Throwable t) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        AppUtils.showNetworkErrorDialog(fragment.activity);
    }

}
