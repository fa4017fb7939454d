// Stand-in for MPAndroidChart (not served from a registry): the bar chart view. It holds the bar
// data, its axes and settings and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;

public class BarChart extends Chart<BarData> {
    /**
     * These axes are plain objects that nothing here reads. In MPAndroidChart, the chart's
     * renderers read the same axes when drawing, so settings made through E(), r() and s() show on
     * screen.
     */
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    boolean drawBarShadow;
    boolean drawValueAboveBar = true;
    int maxVisibleValueCount = 100;
    boolean pinchZoom;
    boolean drawGridBackground = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** getXAxis(). */
    public XAxis E() {
        return xAxis;
    }

    /** getAxisLeft(). */
    public YAxis r() {
        return axisLeft;
    }

    /** getAxisRight(). */
    public YAxis s() {
        return axisRight;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }
}
