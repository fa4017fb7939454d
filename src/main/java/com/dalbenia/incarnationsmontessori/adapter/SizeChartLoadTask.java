/*
 * Loads the size chart for a store category and draws it into the adapter's size chart dialog. The
 * constructor fixes the category, item group, view type and assigned level. doInBackground asks
 * the service using these values plus the adapter's organization and academic year ids.
 * onPostExecute parses the result into SchoolStoreSizes with Gson, clears the dialog's table area
 * and fills it with the size list that matches viewType. The table area, empty-data text and shoe
 * size layout are shared adapter views, and each run of this task clears them before drawing.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.model.DressSize;
import com.dalbenia.incarnationsmontessori.model.ItemSize;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreSizes;
import com.dalbenia.incarnationsmontessori.model.ShirtSize;
import com.dalbenia.incarnationsmontessori.model.ShoeSizeList;
import com.dalbenia.incarnationsmontessori.model.SkirtSize;
import com.dalbenia.incarnationsmontessori.model.TrouserSize;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;

import java.util.ArrayList;

//Fetch size chart from server
public final class SizeChartLoadTask extends AsyncTask {
    int assignedLevel;
    int categoryId;
    final SchoolStoreItemAdapter adapter;
    /**
     * Set in the background and read on the UI thread. It is null after a request that threw,
     * which onPostExecute reports with the network error dialog.
     */
    j response;
    String itemGroupName;
    int itemGroupId;
    /**
     * Chooses the chart: 1 shirts, 2 skirts, 3 trousers as a waist and inseam table, 4 shoes, 5
     * the pinosSizes list as a bust, waist and hip table, and 6 belts as a brand size table. Any
     * other value leaves the cleared area empty and hidden.
     */
    int viewType;

    public SizeChartLoadTask(SchoolStoreItemAdapter adapter, int categoryId, int itemGroupId, String itemGroupName, int viewType, int assignedLevel) {
        this.adapter = adapter;
        this.categoryId = categoryId;
        this.itemGroupId = itemGroupId;
        this.itemGroupName = itemGroupName;
        this.viewType = viewType;
        this.assignedLevel = assignedLevel;
    }

    private String fetchSizeChart() {
        try {
            response = SchoolWebService.getSchoolStoreCategorySizeChart(adapter.context, adapter.organizationId, adapter.academicYearId, categoryId, itemGroupId, assignedLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    protected final Object doInBackground(Object[] params) {
        return fetchSizeChart();
    }

    protected final void onPostExecute(Object result) {
        if (adapter.appUtils != null && adapter.appUtils.isShowing()) {
            adapter.appUtils.dismiss();
        }
        try {
            if (response != null) {
                if (response.b("GET_SchoolStore_CategorySizeChart_NewResult") != null) {
                    String json = response.b("GET_SchoolStore_CategorySizeChart_NewResult").toString();
                    Gson gson = new Gson();
                    // The TypeToken subclass supplies the target type. Any exception from parsing
                    // or table building is caught below and shown with the same network error
                    // dialog as a missing response.
                    SchoolStoreSizes schoolStoreSizes = (SchoolStoreSizes) gson.fromJson(json, new SizeChartTypeToken(this).getType());

                    //Clear previous size table
                    adapter.sizeChartLayout.setVisibility(View.GONE);
                    adapter.noDataText.setVisibility(View.GONE);
                    adapter.shoeSizeLayout.setVisibility(View.GONE);
                    adapter.sizeChartLayout.removeAllViews();

                    //Populate new size chart table by view type
                    if (viewType == 1) {
                        ArrayList<ShirtSize> shirtSizeList = schoolStoreSizes.shirtsSizes;
                        AppUtils.populateShirtSizeTable(adapter.context, shirtSizeList, adapter.sizeChartLayout, adapter.noDataText, adapter.sizeChartDialog);
                    } else if (viewType == 2) {
                        ArrayList<SkirtSize> skirtSizeList = schoolStoreSizes.skirtSizes;
                        AppUtils.populateSkirtSizeTable(adapter.context, skirtSizeList, adapter.sizeChartLayout, adapter.noDataText, adapter.sizeChartDialog);
                    } else if (viewType == 3) {
                        ArrayList<TrouserSize> trouserSizeList = schoolStoreSizes.pantsSizes;
                        AppUtils.populateWaistInseamTable(adapter.context, trouserSizeList, adapter.sizeChartLayout, adapter.noDataText, adapter.sizeChartDialog);
                    } else if (viewType == 4) {
                        ArrayList<ShoeSizeList> shoeSizeList = schoolStoreSizes.shoeSizes;
                        // Shoes go through the adapter's own showShoeSizes, with the adapter
                        // itself passed in, instead of a table helper.
                        SchoolStoreItemAdapter.showShoeSizes(adapter, shoeSizeList);
                    } else if (viewType == 5) {
                        ArrayList<DressSize> pinosSizeList = schoolStoreSizes.pinosSizes;
                        AppUtils.populateBustWaistHipTable(adapter.context, pinosSizeList, adapter.sizeChartLayout, adapter.noDataText, adapter.sizeChartDialog);
                    } else if (viewType == 6) {
                        ArrayList<ItemSize> beltSizeList = schoolStoreSizes.beltSizes;
                        AppUtils.populateBrandSizeTable(adapter.context, beltSizeList, adapter.sizeChartLayout, adapter.noDataText, adapter.sizeChartDialog);
                    }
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
        adapter.appUtils.show();
    }
}
