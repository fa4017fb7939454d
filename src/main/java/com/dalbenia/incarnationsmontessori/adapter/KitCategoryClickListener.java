/*
 * Opens SchoolStoreIndividualItemCatsActivity for the kit category whose list position is stored
 * in the clicked card's tag, passing the category's id and name as extras.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.SchoolStoreIndividualItemCatsActivity;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreCategory;

final class KitCategoryClickListener implements View.OnClickListener {
	final KitCategoryAdapter adapter;

	KitCategoryClickListener(KitCategoryAdapter kitCategoryAdapter) {
		adapter = kitCategoryAdapter;
	}

	@Override
	public final void onClick(View v) {
		
		// The tag is the Integer set in KitCategoryAdapter.getView; toString, trim and parseInt
		// turn it back into a list index.
		int position = Integer.parseInt(v.getTag().toString().trim());

		SchoolStoreCategory schoolStoreCategory = adapter.kitCategories.get(position);

		Intent intent = new Intent(adapter.context, SchoolStoreIndividualItemCatsActivity.class);
		
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the adapter's context is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		intent.putExtra("SchoolStoreSubCategoryId", schoolStoreCategory.categoryId);
		intent.putExtra("SchoolStoreSubCategoryName", schoolStoreCategory.categoryName);

		adapter.context.startActivity(intent);
	}
}
