/*
 * Caches a category row's name and description text views between binds.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class ConcernCategoryHolder {
    TextView description;
    TextView serviceName;
}
