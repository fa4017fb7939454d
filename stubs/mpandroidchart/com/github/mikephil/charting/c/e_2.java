// Stand-in for MPAndroidChart (not served from a registry): the percent value formatter
// (PercentFormatter) under the short name the app calls it by.
package com.github.mikephil.charting.c;

import java.text.DecimalFormat;

public class e_2 implements f_2 {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String a_(float value) {
        return format.format(value) + " %";
    }
}
