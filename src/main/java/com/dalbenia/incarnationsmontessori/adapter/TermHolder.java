/*
 * Caches the term-name TextView of one TermAdapter row.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class TermHolder {
    TextView nameView;
}
