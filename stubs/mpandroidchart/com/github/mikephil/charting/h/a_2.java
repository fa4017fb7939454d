// Stand-in for MPAndroidChart (not served from a registry): the colour palettes (ColorTemplate)
// under the short names the app calls them by.
package com.github.mikephil.charting.h;

import android.graphics.Color;

public class a_2 {
    /** COLORFUL_COLORS. */
    public static final int[] d = {
            Color.rgb(193, 37, 82), Color.rgb(255, 102, 0), Color.rgb(245, 199, 0),
            Color.rgb(106, 150, 31), Color.rgb(179, 100, 53)
    };
    /** VORDIPLOM_COLORS. */
    public static final int[] e = {
            Color.rgb(192, 255, 140), Color.rgb(255, 247, 140), Color.rgb(255, 208, 140),
            Color.rgb(140, 234, 255), Color.rgb(255, 140, 157)
    };
}
