// Stand-in for MPAndroidChart (not served from a registry): the pie data set (PieDataSet) under the
// short name the app calls it by.
package com.github.mikephil.charting.data;

import java.util.List;

public class o extends DataSet<Entry> {
    public float sliceSpace;

    public o(List<Entry> entries, String label) {
        super(entries, label);
    }

    /** A slice option whose constant argument the app's build folded (no space between slices). */
    public void k() {
        sliceSpace = 0f;
    }
}
