/*
 * Runs two web calls in the background for SchoolStoreIndividualItemCatsActivity: the store items
 * of a sub-category and the student's cart entries. onPostExecute rebuilds the activity's groups
 * list and tabs from the items reply, one tab per item group in reply order, and hands the groups
 * to a StoreItemsPagerAdapter on the view pager. The cart reply only sets itemCount and its badge
 * text. The progress dialog is shown before the calls and dismissed before any reply is checked.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.adapter.StoreItemsPagerAdapter;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemColoursModelClass;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemGroup;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemsModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Loads the items of the category grouped by item group, each with its colours and sizes, and the
 * number of cart entries for the badge.
 */
final class IndividualItemsLoadTask extends AsyncTask<Object, Object, Object> {
    final SchoolStoreIndividualItemCatsActivity activity;
    /**
     * Both replies stay null when a call throws. The two calls share one try block, so a failure
     * in the first call also skips the cart call.
     */
    org.c.a.j response;
    org.c.a.j cartResponse;

    IndividualItemsLoadTask(SchoolStoreIndividualItemCatsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            // orgId, branchId and enrollmentId must parse as integers. Otherwise the exception
            // leaves both replies null and the network error dialog appears.
            response = WebServiceClient.getSchoolStoreItemCatWiseItems(activity.getApplicationContext(),
                    Integer.parseInt(activity.orgId), Integer.parseInt(activity.branchId),
                    Integer.parseInt(activity.enrollmentId), activity.classId, activity.academicYearId,
                    activity.academicYearId, activity.subCategoryId);
            cartResponse = SchoolWebService.getSchoolStoreCartItems(activity.getApplicationContext(),
                    activity.studentGuid, Integer.parseInt(activity.enrollmentId));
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
        // Without an items reply nothing is rebuilt, and the previous tabs and pages stay in
        // place.
        if (response == null || response.b("GET_SchoolStore_ItemCatWiseItemsResult") == null) {
            AppUtils.showNetworkErrorDialog(activity);
            return;
        }
        try {
            // Built once, outside the loops, and used for every item's Colours array.
            Type coloursType = TypeToken.getParameterized(ArrayList.class, SchoolStoreIndividualItemColoursModelClass.class).getType();
            Gson gson = new Gson();
            JSONArray groupsArray = new JSONArray(response.b("GET_SchoolStore_ItemCatWiseItemsResult").toString());
            // Both are cleared together so that tab i and groups entry i stay in step, and a
            // repeated load does not append to old entries.
            activity.groups.clear();
            activity.tabLayout.removeAllTabs();
            for (int i = 0; i < groupsArray.length(); i++) {
                JSONObject groupObject = groupsArray.getJSONObject(i);
                SchoolStoreIndividualItemGroup group = new SchoolStoreIndividualItemGroup();
                group.groupId = groupObject.getInt("SchoolStoreItemGroupID");
                group.groupName = groupObject.getString("ItemGroupName");
                group.items = new ArrayList<>();
                JSONArray itemsArray = groupObject.getJSONArray("Items");
                for (int k = 0; k < itemsArray.length(); k++) {
                    JSONObject itemObject = itemsArray.getJSONObject(k);
                    SchoolStoreIndividualItemsModelClass item = new SchoolStoreIndividualItemsModelClass();
                    item.itemName = itemObject.getString("ItemName");
                    item.categoryId = itemObject.getInt("SchoolStoreItemCategoryID");
                    // Each item carries the id and name of the group whose JSON object contains
                    // it.
                    item.itemGroupId = group.groupId;
                    item.itemGroupName = group.groupName;
                    // A positive size chart type shows the size chart link.
                    item.viewType = itemObject.optInt("SizeChartType", 0);
                    item.imagePath = itemObject.optString("ImagePath", "");
                    // MinQuantity falls back to 1 when it is absent.
                    item.minQuantity = itemObject.optInt("MinQuantity", 1);
                    // baseQuantity starts equal to the minimum. For example, MinQuantity 3 gives
                    // both fields 3.
                    item.baseQuantity = item.minQuantity;
                    // Colours is required, like the fields read with getInt and getString.
                    // getJSONArray throws when Colours is missing, and the catch below shows the
                    // error toast.
                    item.colours = gson.fromJson(itemObject.getJSONArray("Colours").toString(), coloursType);
                    group.items.add(item);
                }
                activity.groups.add(group);
                activity.tabLayout.addTab(activity.tabLayout.newTab().setText(group.groupName));
            }
            activity.viewPager.setAdapter(new StoreItemsPagerAdapter(activity.getSupportFragmentManager(), activity.groups));
            // An empty group list shows the no-data text in place of the pages.
            activity.noDataText.setVisibility(activity.groups.size() > 0 ? View.GONE : View.VISIBLE);
            // When the cart reply is missing, the badge keeps its previous value.
            if (cartResponse != null && cartResponse.b("Get_SchoolStore_CartItemsResult") != null) {
                // The badge counts entries in the cart array: three entries show 3, whatever
                // quantity each entry holds.
                activity.itemCount = new JSONArray(cartResponse.b("Get_SchoolStore_CartItemsResult").toString()).length();
                activity.itemCountText.setText(String.valueOf(activity.itemCount));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
        }
    }
}
