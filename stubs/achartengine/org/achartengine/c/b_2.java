// Stand-in for AChartEngine (not served from a registry): one series' renderer, its colour in a.
package org.achartengine.c;

public class b_2 {
    public int a;
}
