/*
 * Supplies the indicator color for a tab position; TabIndicatorView uses it when drawing.
 */
package com.dalbenia.incarnationsmontessori.activity;

public interface ColorProvider {
    int colorAt(int position);
}
