// Stand-in for MPAndroidChart (not served from a registry): the x labels and data sets of a chart
// with the value text settings, under the short names the app sets them by.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.c.f_2;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {
    private final List<String> xVals;
    private final List<T> dataSets;
    private float valueTextSize = 10f;
    private int valueTextColor = Color.BLACK;
    private Typeface valueTypeface;
    private f_2 valueFormatter;

    protected ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /** setValueTextSize(size). */
    public void a(float size) {
        // This setter and the three below keep the value only on this object, whereas the
        // library's ChartData also passes each one on to every data set it holds.
        valueTextSize = size;
    }

    /** setValueTypeface(typeface). */
    public void a(Typeface typeface) {
        valueTypeface = typeface;
    }

    /** setValueFormatter(formatter). */
    public void a(f_2 formatter) {
        valueFormatter = formatter;
    }

    /** setValueTextColor(Color.WHITE), its constant folded by the app's build. */
    public void i() {
        valueTextColor = Color.WHITE;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }

    public f_2 getValueFormatter() {
        return valueFormatter;
    }
}
