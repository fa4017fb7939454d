/*
 * Caches a fee-due row's check image, title and installment table, and is stored as the row's tag
 * for reuse.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

final class FeeDueHolder {
    TextView typeView;
    ImageView checkBox;
    TableLayout installmentsTable;
    final FeeDueAdapter2 adapter;

    FeeDueHolder(FeeDueAdapter2 adapter) {
        this.adapter = adapter;
    }
}
