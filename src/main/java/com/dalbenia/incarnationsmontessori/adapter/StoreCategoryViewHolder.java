/*
 * Caches the title and the nested item list of one store category row.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.utils.NonScrollListView;

public final class StoreCategoryViewHolder {
    NonScrollListView itemList;
    TextView categoryNameView;
}
