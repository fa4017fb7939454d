/*
 * Caches a row's two text views in the row's tag for reuse.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class DairyViewHolder
{
    TextView descriptionView;
    TextView durationView;
}
