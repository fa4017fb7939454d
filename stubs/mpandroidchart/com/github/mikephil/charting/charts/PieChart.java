// Stand-in for MPAndroidChart (not served from a registry): the pie chart view. It holds the pie
// data and its settings and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.n;

public class PieChart extends Chart<n> {
    boolean usePercentValues;
    boolean drawHoleEnabled = true;
    int holeColor;
    int transparentCircleColor;
    int transparentCircleAlpha;
    /**
     * The radii default to 0 in this stub, unlike the library, which starts with a 50 percent hole
     * and a 55 percent transparent circle.
     */
    float holeRadius;
    float transparentCircleRadius;
    boolean drawCenterText;
    float rotationAngle;
    boolean rotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Clears the data before the chart is filled again. */
    public void z() {
        data = null;
        highlighted = null;
        invalidate();
    }

    /** The legend, as the attendance pie reaches it. */
    public Legend N() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setRotationAngle(float angle) {
        // Stored as given in this stub, unlike the library, which normalizes the angle into 0 to
        // 360 degrees.
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }
}
