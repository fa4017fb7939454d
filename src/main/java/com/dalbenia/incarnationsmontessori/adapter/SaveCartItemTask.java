/*
 * Saves one item with a chosen size to the server cart in the background, then hands on to reload
 * cart state. doInBackground calls the save service with the item id, size id, enrollment id and
 * academic year id. When the save result is present, onPostExecute closes the progress dialog and
 * passes the item to the adapter's startItemCartTask.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.os.AsyncTask;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemsModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;

//Send cart item info to server to save
public final class SaveCartItemTask extends AsyncTask {
    j response;
    final SchoolStoreItemAdapter adapter;
    SchoolStoreIndividualItemsModelClass item;
    /**
     * The size identifier sent with the item, taken unchanged from the caller.
     */
    int sizeId;

    public SaveCartItemTask(SchoolStoreItemAdapter adapter, SchoolStoreIndividualItemsModelClass item, int id) {
        this.adapter = adapter;
        this.item = item;
        this.sizeId = id;
    }

    private String saveCartItem() {
        try {
            response = SchoolWebService.saveSchoolStoreCartItems(adapter.context, item.itemId, sizeId, adapter.enrollmentId, adapter.academicYearId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object[] params) {
        return saveCartItem();
    }

    protected final void onPostExecute(Object result) {
        if (adapter.appUtils != null && adapter.appUtils.isShowing()) {
            adapter.appUtils.dismiss();
        }
        try {
            // A null response means the call threw in the background. That case, and any exception
            // below, shows the network error dialog, while a reply without the result key ends
            // silently.
            if (response != null) {
                if (response.b("Save_SchoolStore_CartItemsResult") != null) {
                    String stusQntString = response.b("Save_SchoolStore_CartItemsResult").toString();
                    adapter.startItemCartTask(item);
                }
            } else {
                AppUtils.showNetworkErrorDialog(adapter.activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showNetworkErrorDialog(adapter.activity);
        }
    }

    protected final void onPreExecute() {
        // The isShowing check keeps an already visible progress dialog from being shown again.
        if (adapter.appUtils != null && !adapter.appUtils.isShowing()) {
            adapter.appUtils.show();
        }
    }
}
