package com.dalbenia.incarnationsmontessori.fragment;

import android.content.Intent;

import com.dalbenia.incarnationsmontessori.activity.OnlinePaymentActivity;
import com.dalbenia.incarnationsmontessori.model.ResultStatus;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

/**
 * Opens the online payment screen once the server returns a payment reference.
 */
final class CoursePacksPaymentCallback implements g.j<ResultStatus> {
    final DesignMateCoursePacksFragment fragment;

    CoursePacksPaymentCallback(DesignMateCoursePacksFragment fragment) {
        this.fragment = fragment;
    }

    public void a(g.av<ResultStatus> r) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (r.b != null) {
            if (r.b.status == 1) {
                // The integer result goes into the URL query as postData, for example 4711 gives
                // "...?postData=4711".
                int postData = r.b.result;
                Intent payIntent = new Intent(fragment.context, OnlinePaymentActivity.class);
                payIntent.putExtra("PayOnlineUrl", "https://api.payments.example/OnlinePayment_Web.aspx?postData=" + postData);
                fragment.startActivity(payIntent);
            } else {
                AppUtils.showNetworkErrorDialog(fragment.activity);
            }
        } else {
            AppUtils.showNetworkErrorDialog(fragment.activity);
        }
    }


    @Override
    public void a(Throwable t) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        AppUtils.showNetworkErrorDialog(fragment.activity);
    }
}
