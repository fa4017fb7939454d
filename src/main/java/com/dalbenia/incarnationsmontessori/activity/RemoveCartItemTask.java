/*
 * Runs a cart-item delete off the UI thread and shows the shared loading dialog on the bill
 * summary meanwhile. On success it empties the static order array and starts a fresh cart load. On
 * failure it shows the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONArray;

/**
 * Deletes one entry of the cart on the bill summary and loads the cart again.
 */
final class RemoveCartItemTask extends AsyncTask<Object, Object, Object> {
    final SchoolStoreBillSummaryActivity activity;
    final int cartId;
    /**
     * Stays null if the call throws. onPostExecute reads it on the UI thread after doInBackground
     * has finished.
     */
    org.c.a.j response;

    RemoveCartItemTask(SchoolStoreBillSummaryActivity activity, int cartId) {
        this.activity = activity;
        this.cartId = cartId;
    }

    @Override
    protected void onPreExecute() {
        activity.sessionManager.show();
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            response = WebServiceClient.Delete_SchoolStore_CartItems(activity.getApplicationContext(), cartId,
                    activity.studentGuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The dialog is closed before either outcome, so the reload task or the error dialog
        // starts with no loading dialog left open.
        if (activity.sessionManager.isShowing()) {
            activity.sessionManager.dismiss();
        }
        if (response != null && response.b("Delete_SchoolStore_CartItemsResult") != null) {
            // Emptied before the reload, because generateJsonObject only ever appends to this
            // array and the old entries would otherwise stay in the order.
            SchoolStoreBillSummaryActivity.cartJson = new JSONArray();
            new CartItemsLoadTask(activity).execute();
        } else {
            AppUtils.showNetworkErrorDialog(activity);
        }
    }
}
