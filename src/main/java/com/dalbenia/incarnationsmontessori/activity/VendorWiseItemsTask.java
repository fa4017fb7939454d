/*
 * Loads the items of one kit subcategory from the web service in the background and rebuilds the
 * activity's list grouped by vendor. onPreExecute shows the progress dialog, and doInBackground
 * stores the reply in result. onPostExecute dismisses the dialog and turns each vendor into a
 * SchoolStoreItemCategory holding its items and their sizes. Once every vendor is parsed, it
 * installs a new CategoryAdapter. Mandatory items are preselected with at least their assigned
 * quantity and, when the server assigned a size or only one exists, that size. A null reply shows
 * a network error dialog and any parse failure a toast.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.model.ProductInfo;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemCategory;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;
import com.dalbenia.incarnationsmontessori.adapter.CategoryAdapter;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VendorWiseItemsTask extends AsyncTask {
    final SchoolStoreKitCatVendorWiseItemsActivity activity;

    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground; null means the call failed.
     */
    org.c.a.j result;

    public VendorWiseItemsTask(SchoolStoreKitCatVendorWiseItemsActivity activity) {
        this.activity = activity;
    }

    private String loadItems() {

        try {
            // The org, branch and enrollment ids are parsed from strings here. A bad one throws
            // inside the try and leaves result null.
            result = WebServiceClient.getSchoolStoreItemsByKitCategory(activity.getApplicationContext(), Integer.parseInt(activity.orgId),
                    Integer.parseInt(activity.branchId), Integer.parseInt(activity.enrollmentId), activity.academicClassId,
                    activity.academicYearId, activity.academicYearId, activity.assignedLevel, activity.itemGroupId, activity.subCategoryId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Not read by onPostExecute, which uses the result field.
        return null;
    }

    protected final Object doInBackground(Object[] params) {
        return loadItems();
    }

    protected final void onPostExecute(Object taskResult) {
        if (activity.dataHelper != null && activity.dataHelper.isShowing())
            activity.dataHelper.dismiss();
        try {
            if (result != null) {
                if (result.b("GET_SchoolStoreItemsByKitCategoryResult") != null) {
                    String response = result.b("GET_SchoolStoreItemsByKitCategoryResult").toString();
                    // Logs the whole reply at error level under the activity's class name.
                    Log.e(SchoolStoreKitCatVendorWiseItemsActivity.className, "GET_SchoolStoreItemsByKitCategoryResult" + response);

                    // Cleared before parsing, so an exception part way leaves only the vendors
                    // parsed so far and the old adapter in place.
                    activity.items.clear();
                    JSONArray vendorsArray = new JSONArray(response);

                    // The loop has no exit test of its own: reaching the array's length builds the
                    // adapter and returns. An empty array therefore yields an empty list with a
                    // fresh adapter.
                    for (int vendorIndex = 0; true; vendorIndex++) {
                        if (vendorIndex >= vendorsArray.length()) {
                            // The string "Kit" is passed as-is together with the view mode flag
                            // and the academic year.
                            CategoryAdapter mAdapter = new CategoryAdapter(activity.getApplicationContext(), activity, activity.items, "Kit", activity.isListView, activity.academicYearId);
                            activity.itemsList.setAdapter(mAdapter);
                            activity.refreshList();
                            return;
                        }

                        JSONObject jsonObject = vendorsArray.getJSONObject(vendorIndex);
                        SchoolStoreItemCategory category = new SchoolStoreItemCategory();
                        // Each vendor's id and name fill the category fields; a missing key throws
                        // JSONException and ends the load in the catch.
                        category.id = jsonObject.getInt("VendorID");
                        category.name = jsonObject.getString("VendorName");
                        JSONArray mJsonArray = jsonObject.getJSONArray("schoolStoreItems");
                        ArrayList<SchoolStoreItemsModelClass> items = new ArrayList<SchoolStoreItemsModelClass>();

                        for (int i = 0; i < mJsonArray.length(); i++) {
                            JSONObject jsonObject1 = mJsonArray.getJSONObject(i);
                            SchoolStoreItemsModelClass item = new SchoolStoreItemsModelClass();
                            item.isQuantityEditable = jsonObject1.getInt("IsEnableQtyModification");
                            item.isOptional = jsonObject1.getInt("IsEnableItemSelection");
                            item.feeAccountId = jsonObject1.getInt("FeeAccountID");
                            item.schoolStoreId = jsonObject1.getInt("SchoolStoreID");
                            item.itemDeliverySourceId = jsonObject1.getInt("ItemDeliverySourceID");
                            item.isKit = jsonObject1.getInt("IsKit");
                            item.itemGroupId = jsonObject1.getInt("SchoolStoreItemGroupID");
                            item.imagePath = jsonObject1.getString("ImagePath");
                            item.taxValue = jsonObject1.getDouble("TaxValue");
                            item.taxType = jsonObject1.getInt("TaxType");
                            item.categoryName = jsonObject1.getString("SchoolStoreItemCategoryName");
                            item.categoryId = jsonObject1.getInt("SchoolStoreItemCategoryID");
                            item.itemName = jsonObject1.getString("ItemName");
                            item.itemPrice = jsonObject1.getDouble("AssignedItemPrice");
                            item.assignedItemQuantity = jsonObject1.getInt("AssignedItemQuantity");
                            // Plain get calls throw JSONException on a missing key, so every key
                            // except IsDuringAcademicYear, IsAssigned and MRP must be present in
                            // each item and size.
                            item.hasSizes = jsonObject1.getBoolean("IsGenderSpecific");
                            item.assignedLevel = jsonObject1.getInt("AssignedLeval");
                            item.isLanguage = jsonObject1.getBoolean("IsLanguage");
                            // This key is optional. When it is absent, isDuringAcademicYear keeps its
                            // default value.
                            if (jsonObject1.has("IsDuringAcademicYear"))
                                item.isDuringAcademicYear = jsonObject1.getInt("IsDuringAcademicYear");
                            item.sizeTypeId = jsonObject1.getInt("SchoolStoreSizeTypeID");
                            JSONArray jArray = jsonObject1.getJSONArray("schoolStoreItemSizes");
                            ArrayList<ProductInfo> pList = new ArrayList<ProductInfo>();
                            for (int j = 0; j < jArray.length(); j++) {
                                JSONObject sizeObject = jArray.getJSONObject(j);

                                // Without IsAssigned the size counts as unassigned.
                                int k = 0;
                                if (sizeObject.has("IsAssigned"))
                                    k = sizeObject.getInt("IsAssigned");
                                ProductInfo sizeInfo = new ProductInfo();
                                sizeInfo.variantId = sizeObject.getInt("SchoolStoreItemID");
                                sizeInfo.sizeName = sizeObject.getString("Size");
                                sizeInfo.priceType = sizeObject.getInt("IsKitPrice");
                                sizeInfo.price = sizeObject.getDouble("ItemPrice");
                                if (sizeObject.has("MRP"))
                                    sizeInfo.mrp = sizeObject.getDouble("MRP");
                                sizeInfo.variantDetail = sizeObject.getString("ItemDescription");
                                sizeInfo.brandName = sizeObject.getString("ItemBrandName");
                                sizeInfo.variantCode = sizeObject.getString("Colour");
                                sizeInfo.vendorName = sizeObject.getString("VendorName");

                                sizeInfo.isAssigned = k;
                                sizeInfo.isActive = true;
                                pList.add(sizeInfo);

                                // a size already assigned on the server becomes the item's selected size
                                if (k == 1) {
                                    // sizeInfo was just appended at index j, so pList.get(j) is
                                    // that entry. With several assigned sizes, the last one
                                    // overwrites the rest.
                                    item.sizeName = pList.get(j).sizeName;
                                    item.brandName = pList.get(j).brandName;
                                    item.vendorName = pList.get(j).vendorName;
                                    item.variantCode = pList.get(j).variantCode;
                                    item.variantId = pList.get(j).variantId;
                                    item.priceType = pList.get(j).priceType;
                                    item.sizePrice = pList.get(j).price;
                                    item.mrp = pList.get(j).mrp;
                                    item.variantDetail = pList.get(j).variantDetail;
                                }

                            }
                            item.sizes = pList;

                            // items that cannot be deselected are preselected
                            if (item.isOptional == 0) {
                                // Only raises the quantity: 1 with assigned 2 becomes 2, while 5
                                // with assigned 2 stays 5.
                                if (item.quantity < item.assignedItemQuantity)
                                    item.quantity = item.assignedItemQuantity;
                                item.isSelected = true;
                                // Copies the only size when sizeName is null or non-empty, and
                                // skips an empty one. Items with several sizes and none assigned
                                // get no variant set here.
                                if (item.sizeName == null || item.sizeName.length() > 0) {
                                    if (pList.size() == 1) {
                                        item.sizeName = pList.get(0).sizeName;
                                        item.brandName = pList.get(0).brandName;
                                        item.vendorName = pList.get(0).vendorName;
                                        item.variantCode = pList.get(0).variantCode;
                                        item.variantId = pList.get(0).variantId;
                                        item.priceType = pList.get(0).priceType;
                                        item.sizePrice = pList.get(0).price;
                                        item.mrp = pList.get(0).mrp;
                                        item.variantDetail = pList.get(0).variantDetail;
                                    }
                                }

                                // The static total method of the category-wise activity is used
                                // here too, after the quantity and size fields are final.
                                SchoolStoreKitCatWiseItemsActivity.calculateItemTotal(item);
                            }

                            // Optional items join the list without being selected by this code.
                            items.add(item);
                        }

                        category.items = items;

                        activity.items.add(category);

                    }
                }
            } else {
                // Reached when the call threw or an id did not parse.
                AppUtils.showNetworkErrorDialog(SchoolStoreKitCatVendorWiseItemsActivity.activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any JSON or adapter exception ends here, after the dialog was dismissed.
            Toast.makeText(activity.getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();

        }

    }

    protected final void onPreExecute() {
        // dataHelper must be set before the task is executed, as it is shown without a null check.
        activity.dataHelper.show();
    }
}
