/*
 * Holds a category row's heading text and nested item grid, stored on the row view as its tag.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.utils.MyGridView;

public final class KitCategoryViewHolder2 {
    TextView categoryName;
    MyGridView itemsGrid;
}
