// Stand-in for MPAndroidChart (not served from a registry): a highlighted value (Highlight: x index
// and data set index) under the short name the app calls it by.
package com.github.mikephil.charting.d;

public class d_2 {
    public final int xIndex;
    public final int dataSetIndex;

    public d_2(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }
}
