/*
 * Opens the item detail screen for the tapped row, passing that row's item model as the
 * serializable extra "ItemsModel".
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.SchoolStoreIndividualItemDetailActivity;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemsModelClass;

import java.io.Serializable;

final class ItemDetailClickListener implements View.OnClickListener {
    final SchoolStoreItemAdapter adapter;

    ItemDetailClickListener(SchoolStoreItemAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        int position = Integer.parseInt(view.getTag().toString().trim());
        SchoolStoreIndividualItemsModelClass item = adapter.items.get(position);
        Intent i = new Intent(adapter.context, SchoolStoreIndividualItemDetailActivity.class);
        // Lets startActivity work when adapter.context is not an Activity, such as an application
        // context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The cast throws ClassCastException at runtime unless the model class implements
        // Serializable.
        i.putExtra("ItemsModel", (Serializable) item);
        adapter.context.startActivity(i);
    }
}
