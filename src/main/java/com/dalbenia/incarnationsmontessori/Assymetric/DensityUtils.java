/*
 * Static-only helper that cannot be created; dpToPx uses the standard TypedValue conversion with
 * the display metrics of the context's current resources.
 */
package com.dalbenia.incarnationsmontessori.Assymetric;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts density-independent sizes to pixels for the current screen.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * Rounds to the nearest pixel, e.g. 3dp gives 9px on a 3.0 density screen.
     */
    public static int dpToPx(final Context context, final float dp) {
        // Math.round turns the float into an int, rounding halves up, so 2.5px becomes 3.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
