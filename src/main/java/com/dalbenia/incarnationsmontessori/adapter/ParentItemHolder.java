/*
 * Holds one parent item card: a title, a time and a nested asymmetric grid for the item's images.
 * The grid gets three columns, 3 dp of horizontal spacing converted to device pixels, and an
 * offset decoration sized by recycler_padding, once per holder, so a rebind only has to swap the
 * grid's adapter.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.Assymetric.AsymmetricRecyclerView;
import com.dalbenia.incarnationsmontessori.Assymetric.DensityUtils;
import com.dalbenia.incarnationsmontessori.Assymetric.ItemOffsetDecoration;
import com.dalbenia.incarnationsmontessori.R;

final class ParentItemHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    AsymmetricRecyclerView recycler;
    public TextView time;
    public TextView title;

    public ParentItemHolder(ParentItemsAdapter parentItemsAdapter, View view) {
        super(view);
        owner = parentItemsAdapter;
        title = (TextView) view.findViewById(R.id.tvTitle);
        time = (TextView) view.findViewById(R.id.tvTime);
        recycler = (AsymmetricRecyclerView) view.findViewById(R.id.recyclerView);
        recycler.setRequestedColumnCount(3);
        recycler.setDebugging(true);
        recycler.setRequestedHorizontalSpacing(DensityUtils.dpToPx(parentItemsAdapter.context, 3.0F));
        recycler.addItemDecoration(new ItemOffsetDecoration(parentItemsAdapter.context.getResources().getDimensionPixelSize(R.dimen.recycler_padding)));

    }

    final ParentItemsAdapter owner;
}
