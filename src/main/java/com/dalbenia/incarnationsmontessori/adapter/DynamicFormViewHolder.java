/*
 * Holds the views of one dynamic-form row, reused through the row tag.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class DynamicFormViewHolder {
    TextView titleView;
    TextView dateView;
    TextView entryDateView;
    TextView fillFormButton;
    TextView viewFormButton;
}
