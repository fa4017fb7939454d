/*
 * Fetches the concern type categories for the fragment's organization in the background. On the UI
 * thread it deserializes them with Gson into the fragment's concerns list, binds a
 * ConcernCategoriesAdapter, and shows the categories layout only when there is at least one entry.
 * The appHelper dialog opens in onPreExecute and closes first thing in onPostExecute. A null
 * response, a missing result key or a parse exception shows the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.adapter.ConcernCategoriesAdapter;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.lang.reflect.Type;

public final class ConcernTypesLoadTask extends AsyncTask<Object, Object, String> {
	final ParentConcernFormFragment fragment;

	public ConcernTypesLoadTask(ParentConcernFormFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Set by doInBackground; null when the call or the organization id parse fails.
	 */
	org.c.a.j response;

	@Override
	protected String doInBackground(Object... arg0) {
		try {
			response = SchoolWebService
					.getConcernTypeCategories(fragment.context,
							Integer.parseInt(fragment.organizationId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {

		if (fragment.appHelper.isShowing()) {
			fragment.appHelper.dismiss();
		}
		try {
			if (response != null) {
				if (response.b(
						"Get_ConcernTypeCategoriesResult") != null) {
					String str = response.b(
							"Get_ConcernTypeCategoriesResult").toString();
					fragment.concerns.clear();
					com.google.gson.Gson gson = new com.google.gson.Gson();
					Type listType = new ConcernTypeListTypeToken(this).getType();
					// The list object is replaced rather than filled, so the item click listener
					// sees the new list through the fragment field.
					fragment.concerns = gson
							.fromJson(str, listType);
					ConcernCategoriesAdapter categoriesAdapter = new ConcernCategoriesAdapter(
							fragment.context, fragment.concerns);
					fragment.categoriesList.setAdapter(categoriesAdapter);
					if (fragment.concerns.size()>0) {
						fragment.categoriesLayout.setVisibility(View.VISIBLE);
					} else {
						fragment.categoriesLayout.setVisibility(View.GONE);
					}
				} else {
					AppUtils.showNetworkErrorDialog(fragment.activity);
				}
			} else {
				AppUtils.showNetworkErrorDialog(fragment.activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showNetworkErrorDialog(fragment.activity);
		}
	}

	@Override
	protected void onPreExecute() {
		fragment.appHelper.show();
	}
}
