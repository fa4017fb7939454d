// Stand-in for AChartEngine (not served from a registry): a chart's renderer settings, under the
// short names the app sets them by. The chart itself is drawn by no stand-in.
package org.achartengine.c;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    /** One renderer a series, in series order. */
    public final List<b_2> r = new ArrayList<>();
    public boolean i;
    public boolean D;
    public boolean w;
    public boolean E;
    public boolean l;
    public boolean B;
    /** Label size and colour. */
    public float k;
    public int j;
    public boolean zoomButtonsVisible = true;

    /** Hides the zoom buttons. */
    public void d() {
        zoomButtonsVisible = false;
    }

    /** The number of series renderers. */
    public int a() {
        return r.size();
    }
}
