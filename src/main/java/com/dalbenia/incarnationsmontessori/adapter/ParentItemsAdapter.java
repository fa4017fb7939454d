/*
 * Lists parent items, each with a title, date and image grid, and shows a loading row for each
 * null entry. The constructor attaches an EndlessScrollListener that writes scroll counts and the
 * isLoading flag into this adapter's fields. It casts the view's layout manager, so a
 * LinearLayoutManager must already be set on the RecyclerView when the adapter is built. Each bind
 * of an item builds a fresh ImageAdapter, wrapped in an AsymmetricAdapter, for the nested grid.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalbenia.incarnationsmontessori.Assymetric.AsymmetricAdapter;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ItemList;

import java.util.List;

public final class ParentItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    int firstVisibleItem;
    /**
     * Raised by the scroll listener when the end of the list comes near.
     */
    boolean isLoading;
    int lastVisibleItem;
    final private int typeLoading = 1;
    final private int typeParent = 0;
    /**
     * How many rows from the end loading gets flagged.
     */
    int visibleThreshold = 5;
    Context context;
    private int columnCount;
    private List<ItemList> items;
    private int padding;

    public ParentItemsAdapter(Context context1, List<ItemList> arraylist, int i, int j, RecyclerView recyclerview) {
        columnCount = 0;
        padding = 0;
        context = context1;
        items = arraylist;
        columnCount = i;
        padding = j;
        recyclerview.addOnScrollListener(new EndlessScrollListener(this, (LinearLayoutManager) recyclerview.getLayoutManager()));
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    public final int getItemViewType(int i) {
        // A null entry stands for the loading row
        if (items.get(i) == null) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof ParentItemHolder) {
            ParentItemHolder itemViewHolder = (ParentItemHolder) holder;
            ItemList parentItem = items.get(i);
            itemViewHolder.title.setText(parentItem.itemName);
            itemViewHolder.time.setText(parentItem.date);
            // Uses the column count given at construction together with the item's own images and
            // image count.
            ImageAdapter imageAdapter = new ImageAdapter(context, parentItem.images, columnCount, parentItem.imgCount);
            itemViewHolder.recycler.setAdapter(new AsymmetricAdapter<>(context, itemViewHolder.recycler, imageAdapter));
        } else if (holder instanceof LoadingHolder) {
            LoadingHolder loadingholder = (LoadingHolder) holder;
            loadingholder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        // Type values 0 and 1 match typeParent and typeLoading, as returned by getItemViewType.
        if (i == 0) {
            return new ParentItemHolder(this, LayoutInflater.from(context).inflate(R.layout.parent_item, viewgroup, false));
        } else if (i == 1) {
            return new LoadingHolder(this, LayoutInflater.from(context).inflate(R.layout.item_loading, viewgroup, false));
        } else {
            return null;
        }
    }

}
