/*
 * Handles the delete button of a selected-item row. The button's tag holds the row's item, set in
 * SelectedIndividualItemsAdapter.getView, and the item's cartId is passed to that adapter's
 * IndexListener.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;

final class RemoveItemClickListener2
    implements android.view.View.OnClickListener
{
    final SelectedIndividualItemsAdapter owner;

	RemoveItemClickListener2(SelectedIndividualItemsAdapter schoolstorekititemselectedadapter) {
		owner = schoolstorekititemselectedadapter;
	}

	public final void onClick(View view) {
		SchoolStoreItemsModelClass schoolstoreitemsmodelclass = (SchoolStoreItemsModelClass) view.getTag();
		owner.selectionListener.onIndexChanged(schoolstoreitemsmodelclass.cartId);
	}
}
