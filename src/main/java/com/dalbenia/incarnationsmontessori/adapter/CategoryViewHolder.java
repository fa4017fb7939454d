/*
 * Caches a category cell's title view and nested items grid for CategoryAdapter.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.utils.MyGridView;

public final class CategoryViewHolder {
    TextView categoryNameText;
    MyGridView itemsGrid;
}
