// Stand-in for MPAndroidChart (not served from a registry): the legend's form (SQUARE, CIRCLE, LINE)
// under its short names.
package com.github.mikephil.charting.components;

public enum e_2 {
    a, b, c
}
