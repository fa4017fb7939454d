// Stand-in for AChartEngine (not served from a registry): the view that shows a chart. It holds the
// chart and draws nothing.
package org.achartengine;

import android.content.Context;
import android.view.View;

/**
 * Unlike AChartEngine's GraphicalView, this one handles no touch events, so a chart shown in it
 * cannot be panned or zoomed.
 */
public class GraphicalView extends View {
    private final org.achartengine.a.b_2 chart;

    public GraphicalView(Context context, org.achartengine.a.b_2 chart) {
        super(context);
        this.chart = chart;
    }

    public org.achartengine.a.b_2 getChart() {
        return chart;
    }

    /** repaint(): asks for the view to be drawn again. */
    public void d() {
        postInvalidate();
    }
}
