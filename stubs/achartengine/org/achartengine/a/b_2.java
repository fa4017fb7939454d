// Stand-in for AChartEngine (not served from a registry): the pie chart (a category series drawn
// with a renderer) under the short name the app calls it by. It holds both and draws nothing.
package org.achartengine.a;

public class b_2 {
    public final org.achartengine.b.a_2 dataset;
    public final org.achartengine.c.a_2 renderer;

    public b_2(org.achartengine.b.a_2 dataset, org.achartengine.c.a_2 renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }
}
