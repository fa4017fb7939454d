/*
 * Loads the kit's items from the web service off the UI thread and rebuilds the activity's
 * categorised item list from the JSON reply. onPreExecute shows the activity's progress dialog,
 * and doInBackground stores the service reply in the result field. onPostExecute then runs on the
 * UI thread: it dismisses the dialog, parses categories, items and their sizes, and installs a
 * fresh KitCategoryAdapter2. Mandatory items are preselected with their quantity and, where the
 * server assigned a size or only one exists, that size's variantId, which checkout later checks. A
 * null reply shows a network error dialog and any parse failure a toast.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.model.ProductInfo;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreCategory;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;
import com.dalbenia.incarnationsmontessori.adapter.KitCategoryAdapter2;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class KitItemsLoadTask extends AsyncTask {
    final SchoolStoreKitCatWiseItemsActivity activity;

    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards. It
     * stays null if the call throws, and onPostExecute treats that as a network error.
     */
    org.c.a.j result;

    public KitItemsLoadTask(SchoolStoreKitCatWiseItemsActivity activity) {
        this.activity = activity;
    }

    private String loadItems() {
        try {
            // The three ids are kept as strings on the activity and parsed here. A non-numeric one
            // throws NumberFormatException, which the catch below swallows, leaving result null.
            result = WebServiceClient.getSchoolStoreItemsByKit(activity.getApplicationContext(), Integer.parseInt(activity.orgId),
                    Integer.parseInt(activity.branchId), Integer.parseInt(activity.enrollmentId), activity.academicClassId,
                    activity.academicYearId, activity.academicYearId, activity.assignedLevel, activity.itemGroupId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The return value is not read; onPostExecute works from the result field instead.
        return null;
    }

    protected final Object doInBackground(Object[] params) {
        return loadItems();
    }

    protected final void onPostExecute(Object taskResult) {
        // The dialog is dismissed first so it closes on every outcome. That includes a reply
        // without the expected key, where nothing else happens.
        if (activity.dataHelper != null && activity.dataHelper.isShowing())
            activity.dataHelper.dismiss();
        try {
            if (result != null) {
                if (result.b("GET_SchoolStoreItemsByKitResult") != null) {
                    String response = result.b("GET_SchoolStoreItemsByKitResult").toString();

                    // Clearing before parsing means an error part way through leaves items holding
                    // only the categories built so far, while the list keeps its old adapter.
                    activity.items.clear();

                    JSONArray categoriesArray = new JSONArray(response);

                    for (int categoryIndex = 0; categoryIndex < categoriesArray.length(); categoryIndex++) {
                        JSONObject jsonObject = categoriesArray.getJSONObject(categoryIndex);
                        SchoolStoreCategory category = new SchoolStoreCategory();
                        // getInt, getString and the other plain getters throw JSONException when a
                        // key is missing, which ends the whole load in the catch below. Only
                        // IsDuringAcademicYear, IsAssigned and MRP are checked with has first.
                        category.categoryId = jsonObject.getInt("SchoolStoreSubCategoryID");
                        category.categoryName = jsonObject.getString("SchoolStoreSubCategoryName");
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
                            item.hasSizes = jsonObject1.getBoolean("IsGenderSpecific");
                            item.assignedLevel = jsonObject1.getInt("AssignedLeval");
                            item.isLanguage = jsonObject1.getBoolean("IsLanguage");
                            // This key is optional. When absent, isDuringAcademicYear keeps its default.
                            if (jsonObject1.has("IsDuringAcademicYear"))
                                item.isDuringAcademicYear = jsonObject1.getInt("IsDuringAcademicYear");
                            item.sizeTypeId = jsonObject1.getInt("SchoolStoreSizeTypeID");
                            JSONArray jArray = jsonObject1.getJSONArray("schoolStoreItemSizes");
                            ArrayList<ProductInfo> pList = new ArrayList<ProductInfo>();
                            for (int j = 0; j < jArray.length(); j++) {
                                JSONObject sizeObject = jArray.getJSONObject(j);

                                // Defaults to 0 when the size carries no IsAssigned key, so such a
                                // size is not treated as assigned.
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
                                    // pList.get(j) is the sizeInfo just added, since one entry is
                                    // appended per pass. If several sizes carry IsAssigned 1, each
                                    // overwrites the item's fields and the last one wins.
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
                                // Raises the quantity to at least the assigned amount without
                                // lowering a larger one: quantity 1 with assignedItemQuantity 2
                                // becomes 2, while quantity 3 stays 3.
                                if (item.quantity < item.assignedItemQuantity)
                                    item.quantity = item.assignedItemQuantity;
                                item.isSelected = true;
                                // The only size is copied when sizeName is null or non-empty; an
                                // empty sizeName skips this. With two or more sizes and none
                                // assigned, nothing here sets variantId.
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

                                // Called after the quantity and size fields are set, so it sees
                                // their final values.
                                SchoolStoreKitCatWiseItemsActivity.calculateItemTotal(item);
                            }

                            // Optional items are added too, but this code does not select them.
                            items.add(item);
                        }

                        category.items = items;

                        activity.items.add(category);

                    }
                    // Reached only when every category parsed without error; a failure jumps to
                    // the catch and skips both this and refreshList.
                    KitCategoryAdapter2 mAdapter = new KitCategoryAdapter2(activity.getApplicationContext(), activity, activity.items,
                            activity.isListView, activity.academicYearId);
                    activity.itemsList.setAdapter(mAdapter);
                    activity.refreshList();
                }
            } else {
                // A null result means the service call threw or an id did not parse.
                AppUtils.showNetworkErrorDialog(SchoolStoreKitCatWiseItemsActivity.activity);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from parsing or the adapter ends here with a toast, after the dialog
            // has already been dismissed.
            Toast.makeText(activity.getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();

        }

    }

    protected final void onPreExecute() {
        // dataHelper must be set before the task is executed, since it is shown here without a
        // null check.
        activity.dataHelper.show();
    }
}
