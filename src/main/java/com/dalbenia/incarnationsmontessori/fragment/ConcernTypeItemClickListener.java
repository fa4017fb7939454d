/*
 * Opens the concern submission screen for the tapped category. It passes that category's id and
 * name from the fragment's concerns list as intent extras.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalbenia.incarnationsmontessori.activity.SubmitParentConcernFormActivity;

final class ConcernTypeItemClickListener implements AdapterView.OnItemClickListener {
	final ParentConcernFormFragment fragment;
	
	ConcernTypeItemClickListener(ParentConcernFormFragment fragment) {
		this.fragment = fragment;		
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter,
			View view, int position, long id) {
		// position indexes fragment.concerns directly, so the list must match the one the adapter
		// shows; ConcernTypesLoadTask replaces the list and the adapter together.
		String category = fragment.concerns.get(position).categoryName;
		int categoryId = fragment.concerns.get(position).categoryId;
		Intent intent = new Intent(fragment.context,
				SubmitParentConcernFormActivity.class);
		intent.putExtra("ConcernTypeCategoryId", categoryId);
		intent.putExtra("ConcernTypeCategory", category);
		fragment.startActivity(intent);
	}
}
