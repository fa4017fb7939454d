/*
 * Loads the school store item categories for a kit in the background and shows them as cards in
 * the activity's kitCatsGrid, or a no-data text when the list is empty. onPreExecute shows the
 * progress dialog and doInBackground stores the web service reply in response. onPostExecute
 * dismisses the dialog, builds one SchoolStoreCategory per JSON entry and hands the list to
 * KitCardAdapter. The activity's assignedLevel and itemGroupId go both into the request and into
 * the adapter, and itemGroupName goes only to the adapter.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.adapter.KitCardAdapter;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreCategory;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoadStoreCategoriesTask extends AsyncTask
{
	org.c.a.j response;
	final SchoolStoreKitCatsActivity activity;

	public LoadStoreCategoriesTask(SchoolStoreKitCatsActivity parent)
	{
		activity = parent;
	}

	/**
	 * orgId, branchId and enrollmentId are parsed from strings; a non-numeric value or a failed
	 * call leaves response null, which later shows the network error dialog.
	 */
	private String fetchCategories()
	{
		try
		{
			response = WebServiceClient.getSchoolStoreItemCategories(activity.getApplicationContext(), Integer.parseInt(activity.orgId),
																	 Integer.parseInt(activity.branchId), Integer.parseInt(activity.enrollmentId),
																	 activity.academicClassId, activity.academicYearId, activity.academicYearId,
																	 activity.assignedLevel, activity.itemGroupId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	protected final Object doInBackground(Object params[])
	{
		return fetchCategories();
	}

	protected final void onPostExecute(Object result)
	{
		try
		{

			// Dismissal runs first inside the try, before any parsing error can skip it.
			if (activity.dataHelper != null && activity.dataHelper.isShowing())
			{
				activity.dataHelper.dismiss();
			}
			if (response != null)
			{
				// A null result key shows nothing and leaves the grid as it was.
				if (response.b("GET_SchoolStoreItemCategoriesByKitResult") != null)
				{
					String s = response.b("GET_SchoolStoreItemCategoriesByKitResult").toString();
					JSONArray jsonarray = new JSONArray(s);
					ArrayList arraylist = new ArrayList();
					// Each category needs all five keys. One missing key throws JSONException,
					// which drops the whole list and shows the generic toast. The card shows the
					// items count from sortOrder and the purchased label from itemCount.
					for (int i = 0; i < jsonarray.length(); i++)
					{
						JSONObject jsonobject = jsonarray.getJSONObject(i);
						SchoolStoreCategory schoolstorecategory = new SchoolStoreCategory();
						schoolstorecategory.categoryId = jsonobject.getInt("SchoolStoreSubCategoryID");
						schoolstorecategory.categoryName = jsonobject.getString("SchoolStoreSubCategoryName");
						schoolstorecategory.parentId = jsonobject.getInt("ItemQty");
						schoolstorecategory.sortOrder = jsonobject.getInt("ItemsCount");
						schoolstorecategory.itemCount = jsonobject.getInt("IsPurchased");
						arraylist.add(schoolstorecategory);
					}

					// The adapter is replaced even for an empty list; the visibility switch below
					// then shows the no-data text instead of the grid.
					KitCardAdapter kitcardadapter = new KitCardAdapter(activity.context, arraylist, activity.assignedLevel, activity.itemGroupId,
																	   activity.itemGroupName);
					activity.kitCatsGrid.setAdapter(kitcardadapter);
					if (arraylist.size() > 0)
					{
						activity.noDataText.setVisibility(View.GONE);
						activity.kitCatsGrid.setVisibility(View.VISIBLE);
					}
					else
					{
						activity.noDataText.setVisibility(View.VISIBLE);
						activity.kitCatsGrid.setVisibility(View.GONE);
					}
				}
			}
			else
			{
				AppUtils.showNetworkErrorDialog(SchoolStoreKitCatsActivity.activity);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(activity.context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
		}
	}

	protected final void onPreExecute()
	{
		activity.dataHelper.show();
	}
}
