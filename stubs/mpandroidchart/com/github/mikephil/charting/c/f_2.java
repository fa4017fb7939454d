// Stand-in for MPAndroidChart (not served from a registry): the value formatter (ValueFormatter)
// under the short names the app implements it by.
package com.github.mikephil.charting.c;

public interface f_2 {
    /** getFormattedValue(value). */
    String a_(float value);
}
