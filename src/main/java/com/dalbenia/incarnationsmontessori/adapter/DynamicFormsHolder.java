/*
 * Caches one form row's column-name, text-value and image views for reuse by DynamicFormsAdapter2.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class DynamicFormsHolder {
    TextView nameView;
    TextView valueView;
    ImageView imageView;
}
