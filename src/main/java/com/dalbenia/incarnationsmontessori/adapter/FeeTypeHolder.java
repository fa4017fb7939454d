/*
 * Caches a fee-type row's name and balance views for reuse through the row tag.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

final class FeeTypeHolder {
    TextView nameView;
    TextView balanceView;
    final FeeTypeAdapter adapter;

    FeeTypeHolder(FeeTypeAdapter adapter) {
        this.adapter = adapter;
    }
}
