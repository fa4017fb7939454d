// Stand-in for MPAndroidChart (not served from a registry): an axis' settings, under the short
// names the app sets them by. No axis is drawn.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class AxisBase {
    public Typeface typeface;
    public boolean enabled = true;
    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public boolean drawLabels = true;

    /** setTypeface(typeface). */
    public void a(Typeface typeface) {
        this.typeface = typeface;
    }

    /** setDrawLabels(enabled). */
    public void a(boolean enabled) {
        drawLabels = enabled;
    }

    /** setDrawGridLines(false). */
    public void b() {
        drawGridLines = false;
    }

    /** setDrawAxisLine(false). */
    public void h() {
        drawAxisLine = false;
    }

    /** setEnabled(false). */
    public void i() {
        enabled = false;
    }
}
