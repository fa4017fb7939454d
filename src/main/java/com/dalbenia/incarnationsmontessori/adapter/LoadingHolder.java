/*
 * Holds the progress bar row that ParentItemsAdapter shows for null entries in its list; the bar
 * is set indeterminate on each bind.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;
import android.widget.ProgressBar;

import com.dalbenia.incarnationsmontessori.R;

final class LoadingHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    public ProgressBar progressBar;

    public LoadingHolder(ParentItemsAdapter parentItemsAdapter, View view) {
        super(view);
        owner = parentItemsAdapter;
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
    }

    final ParentItemsAdapter owner;
}
