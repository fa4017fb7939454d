// Stand-in for MPAndroidChart (not served from a registry): what a bar chart's data sets are.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
