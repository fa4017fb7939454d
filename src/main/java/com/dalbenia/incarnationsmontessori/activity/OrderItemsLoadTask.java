/*
 * Fetches one order's items off the main thread and lists them on the items screen. doInBackground
 * only stores the raw response. onPostExecute parses it, computes each line's total and tax
 * through SchoolStoreBillSummaryActivity.lineAmounts, and sets the activity's feeAccountId, which
 * the pay screen later uses. Any missing or unparsable result shows the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;

import com.dalbenia.incarnationsmontessori.adapter.SelectedKitItemsAdapter;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the items of one order and lists them with their size, quantity and amount.
 */
final class OrderItemsLoadTask extends AsyncTask<Object, Object, Object> {
    final MySchoolStoreOrdersItemsActivity activity;
    org.c.a.j response;

    OrderItemsLoadTask(MySchoolStoreOrdersItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // The dialog belongs to the activity, so any other task using it shares the same one.
        activity.progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            // Any failure leaves response null, and onPostExecute turns that into the error
            // dialog.
            response = WebServiceClient.GET_SchoolStoreOrderItems(activity.getApplicationContext(), activity.schoolStoreSaleId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // A null response and a missing result field are treated the same way, as a network error.
        if (response == null || response.b("GET_SchoolStoreOrderItemsResult") == null) {
            AppUtils.showNetworkErrorDialog(activity);
            return;
        }
        try {
            // The result is JSON text, parsed as an array of item objects.
            JSONArray array = new JSONArray(response.b("GET_SchoolStoreOrderItemsResult").toString());
            ArrayList<SchoolStoreItemsModelClass> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                SchoolStoreItemsModelClass item = new SchoolStoreItemsModelClass();
                item.itemName = object.getString("ItemName");
                item.quantity = object.getInt("Quantity");
                item.price = object.getDouble("Price");
                item.taxType = object.getInt("TaxType");
                item.taxValue = object.getDouble("TaxValue");
                // Items with no size get "", which also makes hasSizes false below.
                item.sizeName = object.optString("Size", "");
                // Rows without FeeAccountID keep the previous value, so the last row that has one
                // wins.
                activity.feeAccountId = object.optInt("FeeAccountID", activity.feeAccountId);
                item.hasSizes = item.sizeName.length() > 0;
                // lineAmounts returns the line total at index 0 and the tax amount at index 1.
                double[] amounts = SchoolStoreBillSummaryActivity.lineAmounts(item.price, item.quantity, item.taxType, item.taxValue);
                item.itemTotal = amounts[0];
                item.gstAmount = amounts[1];
                items.add(item);
            }
            activity.itemsListView.setAdapter(new SelectedKitItemsAdapter(activity.getApplicationContext(), activity, items, false));
            // An empty array shows the no-data text over an empty list.
            activity.noDataView.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            // A missing required field, such as "Quantity", aborts the whole list and shows the
            // same error dialog.
            AppUtils.showNetworkErrorDialog(activity);
        }
    }
}
