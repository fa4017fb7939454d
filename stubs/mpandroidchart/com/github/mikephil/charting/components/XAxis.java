// Stand-in for MPAndroidChart (not served from a registry): the x axis and its position.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /** The position (setPosition). */
    public XAxisPosition G = XAxisPosition.a;

    /** TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE under their short names. */
    public enum XAxisPosition {
        a, b, c, d, e
    }
}
