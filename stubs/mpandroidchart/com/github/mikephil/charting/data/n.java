// Stand-in for MPAndroidChart (not served from a registry): the pie data (PieData: slice labels and
// one pie data set) under the short name the app calls it by.
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

public class n extends ChartData<o> {
    public n(List<String> xVals, o dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }
}
