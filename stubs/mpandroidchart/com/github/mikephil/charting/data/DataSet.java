// Stand-in for MPAndroidChart (not served from a registry): a labelled list of entries with its
// colours and value formatter, under the short names the app sets them by.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.c.f_2;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> {
    private final List<E> entries;
    private final String label;
    /**
     * Starts empty here, while the library's data sets start out with one default colour.
     */
    private final List<Integer> colors = new ArrayList<>();
    private f_2 valueFormatter;

    protected DataSet(List<E> entries, String label) {
        this.entries = entries == null ? new ArrayList<E>() : entries;
        this.label = label;
    }

    public List<E> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** setColors(colors). */
    public void a(int[] colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    /** setColors(colors). */
    public void a(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public List<Integer> getColors() {
        return colors;
    }

    /** setValueFormatter(formatter). */
    public void a(f_2 formatter) {
        valueFormatter = formatter;
    }

    public f_2 getValueFormatter() {
        return valueFormatter;
    }
}
