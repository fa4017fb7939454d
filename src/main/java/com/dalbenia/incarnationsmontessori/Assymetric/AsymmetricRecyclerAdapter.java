/*
 * Wrapped by AsymmetricAdapter, which calls getItem for every position each time it regroups the
 * items into rows.
 */
package com.dalbenia.incarnationsmontessori.Assymetric;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter of the cells of an asymmetric grid. Besides creating and binding the cell views, it
 * gives the item at each position, whose spans decide where the cell goes.
 */
public abstract class AsymmetricRecyclerAdapter<T extends AsymmetricItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract T getItem(int position);
}
