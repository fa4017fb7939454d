/*
 * Fetches the student's cart items on a background thread and feeds them back into
 * SchoolStoreItemAdapter. onPreExecute shows the adapter's progress dialog, and doInBackground
 * stores the web service reply in response. onPostExecute then runs on the UI thread: it closes
 * the dialog, caches the raw JSON in adapter.itemsJson, publishes the array length as the item
 * count and calls updateCartState for the item.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemsModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;
import org.json.JSONArray;

//Fetch cart items JSON from server
public final class CartItemsLoadTask extends AsyncTask {
    /**
     * Written by the background call and read in onPostExecute; it stays null when the request
     * throws, which is how a failed request is detected.
     */
    j response;
    final SchoolStoreItemAdapter adapter;
    SchoolStoreIndividualItemsModelClass item;

    public CartItemsLoadTask(SchoolStoreItemAdapter adapter, SchoolStoreIndividualItemsModelClass item) {
        this.adapter = adapter;
        this.item = item;
    }

    private String fetchCartItems() {
        try {
            response = SchoolWebService.getSchoolStoreCartItems(adapter.context, adapter.studentGuid, adapter.enrollmentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    protected final Object doInBackground(Object[] params) {
        return fetchCartItems();
    }

    protected final void onPostExecute(Object result) {
        if (adapter.appUtils != null && adapter.appUtils.isShowing()) {
            adapter.appUtils.dismiss();
        }
        try {
            if (response != null) {
                if (response.b("Get_SchoolStore_CartItemsResult") != null) {
                    adapter.itemsJson = response.b("Get_SchoolStore_CartItemsResult").toString();
                    // The result must be a JSON array; anything else throws here and ends in the
                    // toast, after itemsJson has already been overwritten.
                    JSONArray jsonArray = new JSONArray(adapter.itemsJson);
                    SchoolStoreItemAdapter.updateItemCount(jsonArray.length());
                    adapter.updateCartState(item);
                }
            } else {
                AppUtils.showNetworkErrorDialog(adapter.activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(adapter.context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
        }
    }

    protected final void onPreExecute() {
        adapter.appUtils.show();
    }
}
