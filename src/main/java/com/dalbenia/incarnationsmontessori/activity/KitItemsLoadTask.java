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

/**
 * Fetches kit items grouped by subcategory and rebuilds the list and adapter on the UI thread.
 */
public final class KitItemsLoadTask extends AsyncTask {
    final SchoolStoreKitCatWiseItemsActivity activity;

    /**
     * Set only in doInBackground. Null means the call failed, which leads to the network error
     * dialog.
     */
    org.c.a.j result;

    public KitItemsLoadTask(SchoolStoreKitCatWiseItemsActivity activity) {
        this.activity = activity;
    }

    /**
     * Always returns null. The result field carries the outcome.
     */
    private String loadItems() {
        try {
            // Parsing the string ids can throw. The exception is caught, and the user sees the
            // same error as a network failure.
            result = WebServiceClient.getSchoolStoreItemsByKit(activity.getApplicationContext(), Integer.parseInt(activity.orgId),
                    Integer.parseInt(activity.branchId), Integer.parseInt(activity.enrollmentId), activity.academicClassId,
                    activity.academicYearId, activity.academicYearId, activity.assignedLevel, activity.itemGroupId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object[] params) {
        return loadItems();
    }

    /**
     * Runs on the UI thread. The progress dialog is dismissed first so it closes on every path.
     */
    protected final void onPostExecute(Object taskResult) {
        if (activity.dataHelper != null && activity.dataHelper.isShowing())
            activity.dataHelper.dismiss();
        try {
            if (result != null) {
                // If the key is absent, nothing changes and no message is shown.
                if (result.b("GET_SchoolStoreItemsByKitResult") != null) {
                    String response = result.b("GET_SchoolStoreItemsByKitResult").toString();

                    // Cleared before parsing. A failure part-way leaves a partly filled list,
                    // while the old adapter stays in place.
                    activity.items.clear();

                    JSONArray categoriesArray = new JSONArray(response);

                    for (int categoryIndex = 0; categoryIndex < categoriesArray.length(); categoryIndex++) {
                        JSONObject jsonObject = categoriesArray.getJSONObject(categoryIndex);
                        SchoolStoreCategory category = new SchoolStoreCategory();
                        // Any missing required key throws, aborts the whole load, and shows the
                        // error toast.
                        category.subCategoryId = jsonObject.getInt("SchoolStoreSubCategoryID");
                        category.subCategoryName = jsonObject.getString("SchoolStoreSubCategoryName");
                        JSONArray mJsonArray = jsonObject.getJSONArray("schoolStoreItems");
                        ArrayList<SchoolStoreItemsModelClass> items = new ArrayList<SchoolStoreItemsModelClass>();

                        for (int i = 0; i < mJsonArray.length(); i++) {
                            JSONObject jsonObject1 = mJsonArray.getJSONObject(i);
                            SchoolStoreItemsModelClass item = new SchoolStoreItemsModelClass();
                            // The JSON keys are mapped onto differently named fields. Adapters and
                            // checkout depend on this exact pairing.
                            item.itemId = jsonObject1.getInt("IsEnableQtyModification");
                            item.schoolId = jsonObject1.getInt("IsEnableItemSelection");
                            item.storeId = jsonObject1.getInt("FeeAccountID");
                            item.quantity = jsonObject1.getInt("SchoolStoreID");
                            item.minQuantity = jsonObject1.getInt("ItemDeliverySourceID");
                            item.maxQuantity = jsonObject1.getInt("IsKit");
                            item.categoryId = jsonObject1.getInt("SchoolStoreItemGroupID");
                            item.imagePath = jsonObject1.getString("ImagePath");
                            item.price = jsonObject1.getDouble("TaxValue");
                            item.brandId = jsonObject1.getInt("TaxType");
                            item.itemCategoryName = jsonObject1.getString("SchoolStoreItemCategoryName");
                            item.taxTypeId = jsonObject1.getInt("SchoolStoreItemCategoryID");
                            item.itemName = jsonObject1.getString("ItemName");
                            item.mrp = jsonObject1.getDouble("AssignedItemPrice");
                            item.sizeId = jsonObject1.getInt("AssignedItemQuantity");
                            item.isAvailable = jsonObject1.getBoolean("IsGenderSpecific");
                            item.pageIndex = jsonObject1.getInt("AssignedLeval");
                            item.isFavourite = jsonObject1.getBoolean("IsLanguage");
                            // This key is optional. When absent, variantCount keeps its default.
                            if (jsonObject1.has("IsDuringAcademicYear"))
                                item.variantCount = jsonObject1.getInt("IsDuringAcademicYear");
                            item.itemTypeId = jsonObject1.getInt("SchoolStoreSizeTypeID");
                            JSONArray jArray = jsonObject1.getJSONArray("schoolStoreItemSizes");
                            ArrayList<ProductInfo> pList = new ArrayList<ProductInfo>();
                            for (int j = 0; j < jArray.length(); j++) {
                                JSONObject sizeObject = jArray.getJSONObject(j);

                                // A missing IsAssigned counts as 0, meaning not assigned.
                                int k = 0;
                                if (sizeObject.has("IsAssigned"))
                                    k = sizeObject.getInt("IsAssigned");
                                ProductInfo sizeInfo = new ProductInfo();
                                sizeInfo.itemId = sizeObject.getInt("SchoolStoreItemID");
                                sizeInfo.size = sizeObject.getString("Size");
                                sizeInfo.isKitPrice = sizeObject.getInt("IsKitPrice");
                                sizeInfo.itemPrice = sizeObject.getDouble("ItemPrice");
                                // MRP is optional, so mrp stays at its default when it is missing.
                                if (sizeObject.has("MRP"))
                                    sizeInfo.mrp = sizeObject.getDouble("MRP");
                                sizeInfo.itemDescription = sizeObject.getString("ItemDescription");
                                sizeInfo.itemBrandName = sizeObject.getString("ItemBrandName");
                                sizeInfo.colour = sizeObject.getString("Colour");
                                sizeInfo.vendorName = sizeObject.getString("VendorName");

                                sizeInfo.isAssigned = k;
                                sizeInfo.isActive = true;
                                pList.add(sizeInfo);

                                // a size already assigned on the server becomes the item's selected size
                                if (k == 1) {
                                    // pList.get(j) is the entry just added. With several assigned
                                    // sizes, the last one wins.
                                    item.colour = pList.get(j).size;
                                    item.brandName = pList.get(j).itemBrandName;
                                    item.code = pList.get(j).vendorName;
                                    item.colourId = pList.get(j).colour;
                                    item.size = pList.get(j).itemId;
                                    item.sortOrder = pList.get(j).isKitPrice;
                                    item.shippingFee = pList.get(j).itemPrice;
                                    item.rating = pList.get(j).mrp;
                                    item.category = pList.get(j).itemDescription;
                                }

                            }
                            item.variants = pList;

                            // items that cannot be deselected are preselected
                            if (item.schoolId == 0) {
                                if (item.selectedQuantity < item.sizeId)
                                    item.selectedQuantity = item.sizeId;
                                item.isSelected = true;
                                if (item.colour == null || item.colour.length() > 0) {
                                    // A single available size is always copied onto the item,
                                    // overriding any assigned size chosen in the loop.
                                    if (pList.size() == 1) {
                                        item.colour = pList.get(0).size;
                                        item.brandName = pList.get(0).itemBrandName;
                                        item.code = pList.get(0).vendorName;
                                        item.colourId = pList.get(0).colour;
                                        item.size = pList.get(0).itemId;
                                        item.sortOrder = pList.get(0).isKitPrice;
                                        item.shippingFee = pList.get(0).itemPrice;
                                        item.rating = pList.get(0).mrp;
                                        item.category = pList.get(0).itemDescription;
                                    }
                                }

                                SchoolStoreKitCatWiseItemsActivity.access$700(item);
                            }

                            items.add(item);
                        }

                        category.items = items;

                        activity.items.add(category);

                    }
                    // The adapter is built after every category is parsed. An empty array gives an
                    // empty adapter.
                    KitCategoryAdapter2 mAdapter = new KitCategoryAdapter2(activity.getApplicationContext(), activity, activity.items,
                            activity.isListView, activity.academicYearId);
                    activity.itemsList.setAdapter(mAdapter);
                    activity.refreshList();
                }
            } else {
                AppUtils.showNetworkErrorDialog(SchoolStoreKitCatWiseItemsActivity.activity);
                return;
            }
        } catch (Exception e) {
            // A parse error shows a generic toast and leaves the previous adapter in place.
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();

        }

    }

    protected final void onPreExecute() {
        activity.dataHelper.show();
    }
}
