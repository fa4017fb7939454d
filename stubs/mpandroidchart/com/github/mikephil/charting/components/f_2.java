// Stand-in for MPAndroidChart (not served from a registry): the legend's position under its short
// names (RIGHT_OF_CHART, RIGHT_OF_CHART_CENTER, RIGHT_OF_CHART_INSIDE, LEFT_OF_CHART,
// LEFT_OF_CHART_CENTER, LEFT_OF_CHART_INSIDE, BELOW_CHART_LEFT, BELOW_CHART_RIGHT,
// BELOW_CHART_CENTER, ...).
package com.github.mikephil.charting.components;

public enum f_2 {
    a, b, c, d, e, f, g, h, i
}
