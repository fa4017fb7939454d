/*
 * Loads a student's cart entries in the background and merges them into
 * SchoolStoreIndividualItemsFragment's items before redisplaying them. onPreExecute shows
 * loadingDialog, so the dialog must exist before execute. onPostExecute dismisses it and keeps the
 * raw JSON in itemsJson. It copies quantity, size, colour, ids, prices, tax and image path onto
 * each matching item and calls displayItems. A null response shows the network error dialog. A
 * response without the result property only dismisses the dialog.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemsModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SchoolStoreCartTask extends AsyncTask {
    final SchoolStoreIndividualItemsFragment fragment;
    /**
     * Set by callWebService on the background thread; it remains null if the call or the
     * enrollment id parse throws.
     */
    org.c.a.j result;
    public SchoolStoreCartTask(SchoolStoreIndividualItemsFragment parent) {
        fragment = parent;
    }
    private String callWebService() {
        try {
            // Integer.parseInt on enrollmentId throws for non-numeric text; the catch leaves
            // result null, which leads to the network error dialog.
            result=SchoolWebService.getSchoolStoreCartItems(fragment.context,fragment.studentGuid, Integer.parseInt(fragment.enrollmentId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected Object doInBackground(Object[] arg0) {
        return callWebService();
    }
    @Override
    protected void onPostExecute(Object result) {
        if(fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        try {
            if(this.result!=null){
                if (this.result.b("Get_SchoolStore_CartItemsResult")!=null) {

                    fragment.itemsJson =   this.result.b("Get_SchoolStore_CartItemsResult").toString();
                    try {
                        String jsonString = fragment.itemsJson;
                        // The length check skips null and one-character strings; the shortest
                        // array text "[]" has length 2 and parses to an empty array, leaving every
                        // item unchanged.
                        if(jsonString != null && jsonString.length() > 1) {
                            JSONArray jsonArray = new JSONArray(jsonString);
                            // match each item to its cart entry by item name and category id
                            for(SchoolStoreIndividualItemsModelClass cartItem : fragment.items) {
                                // Each item takes the first entry whose ItemName matches ignoring
                                // case and whose category id is equal. The break stops the scan,
                                // so later duplicates are ignored, and items with no match keep
                                // their current values.
                                for(int i = 0;i < jsonArray.length();i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Every key read here is required. A missing key throws
                                    // JSONException, which stops the whole merge, while items
                                    // already updated keep their new values.
                                    String itemName = jsonObject.getString("ItemName");
                                    int categoryId = jsonObject.getInt("SchoolStoreItemCategoryID");
                                    if(itemName.equalsIgnoreCase(cartItem.itemName) &&
                                            categoryId == cartItem.categoryId) {
                                        cartItem.quantity = jsonObject.getInt("Quantity");
                                        cartItem.size = jsonObject.getString("Size");
                                        cartItem.colour = jsonObject.getString("Colour");
                                        cartItem.itemId = jsonObject.getInt("ItemId");
                                        cartItem.price = jsonObject.getDouble("Price");
                                        cartItem.mrp = jsonObject.getDouble("MRP");
                                        cartItem.taxValue = jsonObject.getDouble("TaxValue");
                                        cartItem.taxType = jsonObject.getInt("TaxType");
                                        cartItem.imagePath = jsonObject.getString("ImagePath");
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    catch(JSONException ex) {
                        ex.printStackTrace();
                    }
                    // Runs even after a JSONException, so the display shows whatever was merged
                    // before the error.
                    fragment.displayItems();
                }
            } else {
                AppUtils.showNetworkErrorDialog(fragment.activity);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            // Any other failure, including one inside displayItems, is logged and reported with a
            // long toast.
            Toast.makeText(fragment.context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    protected void onPreExecute() {
        fragment.loadingDialog.show();
    }
}
