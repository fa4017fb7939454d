/*
 * ColorProvider backed by a fixed array, cycling through it by position.
 */
package com.dalbenia.incarnationsmontessori.activity;

final class IndicatorColors implements ColorProvider {
    
    int[] colors;
    
    IndicatorColors() {
    }

    @Override public final int colorAt(int position) {
        // Wraps by length, so with one color every position maps to index 0; an empty or null
        // array throws.
        return colors[position % colors.length];
    }
}
