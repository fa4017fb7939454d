/*
 * Handles the reply to a course pack payment request. On status 1 it opens OnlinePaymentActivity
 * with a payment page address built from the returned number; otherwise it shows the network error
 * dialog. Both callbacks dismiss the progress dialog first.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.Intent;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.OnlinePaymentActivity;
import com.dalbenia.incarnationsmontessori.model.ResultStatus;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

final class CoursePacksPaymentCallback implements retrofit2.Callback<ResultStatus> {
    final DesignMateCoursePacksFragment fragment;

    CoursePacksPaymentCallback(DesignMateCoursePacksFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(retrofit2.Call<ResultStatus> call, retrofit2.Response<ResultStatus> r) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (r.body() != null) {
            if (r.body().status == 1) {
                // The integer result becomes the postData query value; for example, 42 gives
                // payonline_url + "/OnlinePayment_Web.aspx?postData=42".
                int postData = r.body().result;
                Intent payIntent = new Intent(fragment.context, OnlinePaymentActivity.class);
                payIntent.putExtra("PayOnlineUrl", fragment.getString(R.string.payonline_url) + "/OnlinePayment_Web.aspx?postData=" + postData);
                fragment.startActivity(payIntent);
            } else {
                AppUtils.showNetworkErrorDialog(fragment.activity);
            }
        } else {
            AppUtils.showNetworkErrorDialog(fragment.activity);
        }
    }


    @Override
    public void onFailure(retrofit2.Call<ResultStatus> call, Throwable t) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        AppUtils.showNetworkErrorDialog(fragment.activity);
    }
}
