/*
 * Saves cart items on a background thread, one save call per entry, then reports the outcome on
 * the main thread. Each constructor copies the ids it needs and flattens its items into id and
 * quantity pairs, so the background work touches no adapter or model objects. doInBackground
 * counts the calls that return a result, and onPostExecute compares that count with the number of
 * entries.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemsModelClass;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

/**
 * Saves a list of store items with their quantities to the student's cart, one call per item, for
 * either store adapter.
 */
final class ItemListTask extends AsyncTask<String, Object, Object> {
    final Context context;
    final Activity activity;
    final LoadingDialog progress;
    final int enrollmentId;
    final int academicYearId;
    /**
     * Pairs of item id and quantity, in list order.
     */
    final ArrayList<int[]> entries = new ArrayList<>();
    /**
     * Written only in doInBackground and read in onPostExecute, which AsyncTask runs after the
     * background work.
     */
    int saved;

    ItemListTask(SchoolStoreItemAdapter adapter, ArrayList itemList) {
        context = adapter.context;
        activity = adapter.activity;
        progress = adapter.appUtils;
        enrollmentId = adapter.enrollmentId;
        academicYearId = adapter.academicYearId;
        for (Object o : itemList) {
            // Every element must be of this model type, or the cast throws ClassCastException.
            SchoolStoreIndividualItemsModelClass item = (SchoolStoreIndividualItemsModelClass) o;
            entries.add(new int[]{item.itemId, item.quantity});
        }
    }

    ItemListTask(SchoolStoreKitItemAdapter adapter, ArrayList list) {
        context = adapter.context;
        activity = adapter.activity;
        progress = adapter.progressHelper;
        // Unlike the other constructor, this one takes the ids from preferences; a non-numeric
        // stored value throws NumberFormatException.
        enrollmentId = Integer.parseInt(AppUtils.getPreferences(adapter.context).getString("studentEnrollmentIdKey", "0"));
        academicYearId = Integer.parseInt(AppUtils.getPreferences(adapter.context).getString("AcademicyearIdKey", "0"));
        for (Object o : list) {
            SchoolStoreItemsModelClass item = (SchoolStoreItemsModelClass) o;
            // Kit items are saved by variant id rather than item id.
            entries.add(new int[]{item.variantId, item.quantity});
        }
    }

    @Override
    protected void onPreExecute() {
        progress.show();
    }

    @Override
    protected Object doInBackground(String... params) {
        for (int[] entry : entries) {
            try {
                org.c.a.j response = SchoolWebService.saveSchoolStoreCartItems(context, entry[0], entry[1],
                        enrollmentId, academicYearId);
                if (response != null && response.b("Save_SchoolStore_CartItemsResult") != null) {
                    saved++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (progress.isShowing()) {
            progress.dismiss();
        }
        // The report is all or nothing: with 3 entries and 2 saved, the error dialog shows and no
        // count is given, though the 2 saved calls are not undone; an empty list gives 0 of 0 and
        // the toast reads 0 item(s).
        if (saved < entries.size()) {
            AppUtils.showNetworkErrorDialog(activity);
        } else {
            Toast.makeText(context, saved + " item(s) added to cart", Toast.LENGTH_SHORT).show();
        }
    }
}
