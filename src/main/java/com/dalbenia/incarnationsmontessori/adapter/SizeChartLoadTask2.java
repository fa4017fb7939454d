/*
 * Loads a size chart for one category item in the background and draws it into the owning
 * adapter's size chart dialog. doInBackground stores the service reply in the response field,
 * using the owner's organization id and column count plus the category, item id and size given
 * here. onPostExecute parses the result with Gson into SchoolStoreSizes, clears the chart area and
 * hands the list chosen by chartType to an AppUtils table builder. A failed call is only logged,
 * so a null response is what shows the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.os.AsyncTask;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.model.DressSize;
import com.dalbenia.incarnationsmontessori.model.ItemSize;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreSizes;
import com.dalbenia.incarnationsmontessori.model.ShirtSize;
import com.dalbenia.incarnationsmontessori.model.ShoeSizeList;
import com.dalbenia.incarnationsmontessori.model.SkirtSize;
import com.dalbenia.incarnationsmontessori.model.TrouserSize;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

public final class SizeChartLoadTask2 extends AsyncTask {
	final SchoolStoreKitItemAdapter owner;
	/**
	 * Written on the background thread and read in onPostExecute; it stays null when the call
	 * throws.
	 */
	org.c.a.j response;
	String type;
	int categoryId;
	int chartType;
    int itemId;
	int size;

    /**
     * Mind the argument order: the second is the category id, the third the item id, the fifth the
     * chart type and the sixth the size sent to the service.
     */
    public SizeChartLoadTask2(SchoolStoreKitItemAdapter schoolstorekititemadapter, int category, int cId, String gender, int type, int size) {
		owner = schoolstorekititemadapter;
		categoryId = category;
        itemId = cId;
		this.type = gender;
		chartType = type;
		this.size = size;
	}

	private String fetchSizeChart(){
		try {
			response = WebServiceClient.getSchoolStoreCategorySizeChart(owner.context, owner.organizationId, owner.columnCount, categoryId, itemId, size);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected final Object doInBackground(Object aobj[]) {
		return fetchSizeChart();
	}

	protected final void onPostExecute(Object s) {
		// Dismissed first, so the progress dialog closes on every outcome, including the error
		// paths.
		if (owner.progressHelper != null && owner.progressHelper.isShowing())
			owner.progressHelper.dismiss();
		try {
			if (response != null) {
				// If the result key is missing, the dialog stays as it was and no error is shown.
				if (response.b("GET_SchoolStore_CategorySizeChart_NewResult") != null) {
					s = response.b("GET_SchoolStore_CategorySizeChart_NewResult").toString();
					SchoolStoreSizes sizeList = (SchoolStoreSizes) new com.google.gson.Gson().fromJson(((String) (s)),
                            new SizeChartTypeToken2(this).getType());
					// Hiding and clearing first keeps an earlier chart from mixing with the new
					// one; each builder then decides what to show.
					owner.sizeChartList.setVisibility(View.GONE);
					owner.noDataText.setVisibility(View.GONE);
					owner.shoeSizeInchesLayout.setVisibility(View.GONE);
					owner.sizeChartList.removeAllViews();
					// chartType picks the list: 1 shirtsSizes, 2 skirtSizes, 3 pantsSizes, 4
					// shoeSizes, 5 pinosSizes, 6 beltSizes; any other value leaves the area
					// cleared and hidden.
					if (chartType == 1) {
						ArrayList<ShirtSize> shirtSizeList = sizeList.shirtsSizes;
						AppUtils.populateShirtSizeTable(owner.context, shirtSizeList, owner.sizeChartList, owner.noDataText, owner.sizeChartDialog);
					} else if (chartType == 2) {
						ArrayList<SkirtSize> skirtSizeList = sizeList.skirtSizes;
						AppUtils.populateSkirtSizeTable(owner.context, skirtSizeList, owner.sizeChartList, owner.noDataText, owner.sizeChartDialog);
					} else if (chartType == 3) {
						ArrayList<TrouserSize> trouserSizeList = sizeList.pantsSizes;
						AppUtils.populateWaistInseamTable(owner.context, trouserSizeList, owner.sizeChartList, owner.noDataText, owner.sizeChartDialog);
					} else if (chartType == 4) {
						ArrayList<ShoeSizeList> footSizeList = sizeList.shoeSizes;
                        // Shoe sizes go back to the adapter rather than straight to a table
                        // builder.
                        owner.getFootSizesFromResponse(footSizeList);
					} else if (chartType == 5) {
						ArrayList<DressSize> dressSizeList = sizeList.pinosSizes;
						AppUtils.populateBustWaistHipTable(owner.context, dressSizeList, owner.sizeChartList, owner.noDataText, owner.sizeChartDialog);
					} else if (chartType == 6) {
						ArrayList<ItemSize> itemSizeList = sizeList.beltSizes;
						AppUtils.populateBrandSizeTable(owner.context, itemSizeList, owner.sizeChartList, owner.noDataText, owner.sizeChartDialog);
					}
				}
			}
			else {
				AppUtils.showNetworkErrorDialog(owner.activity);
			}
		}
		catch (Exception exception) {
			// Parse failures and null lists show the same dialog as a failed call.
			exception.printStackTrace();
			AppUtils.showNetworkErrorDialog(owner.activity);
			return;
		}
	}

	protected final void onPreExecute() {
		owner.progressHelper.show();
	}
}
