package com.dalbenia.incarnationsmontessori.fragment;

import android.content.Intent;

import com.dalbenia.incarnationsmontessori.activity.OnlinePaymentActivity;
import com.dalbenia.incarnationsmontessori.model.ResultStatus;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

/**
 * Opens the online payment screen using the payment reference returned by the server.
 */
final class SubscribedPaymentCallback implements g.j<ResultStatus> {
    final DesignMateSubscribedCoursePacksFragment fragment;

    SubscribedPaymentCallback(DesignMateSubscribedCoursePacksFragment fragment) {
        this.fragment = fragment;
    }

    public void a(g.av<ResultStatus> r) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (r.b != null) {
            if (r.b.status == 1) {
                // The integer result is appended to the URL, for example 12 gives
                // "...?postData=12".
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
