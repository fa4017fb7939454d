// Stand-in for MPAndroidChart (not served from a registry): the base of the chart views, under the
// short member names the app calls. It holds the data and the settings and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.d.d_2;

public abstract class Chart<D> extends ViewGroup {
    protected D data;
    protected String description = "";
    protected final Legend legend = new Legend();
    protected d_2 highlighted;
    protected int animationMillis;
    protected float dragDecelerationFrictionCoef = 0.9f;
    protected boolean highlightPerTapEnabled = true;
    protected final float[] extraOffsets = new float[4];

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // no child views: the stand-in draws no chart
    }

    public void setData(D data) {
        this.data = data;
        invalidate();
    }

    public D getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /** getLegend(). */
    public Legend K() {
        return legend;
    }

    /** animateY(durationMillis): the stand-in shows the data at once. */
    public void a(int durationMillis) {
        animationMillis = durationMillis;
        invalidate();
    }

    /** highlightValue(highlight). */
    public void a(d_2 highlight) {
        highlighted = highlight;
        invalidate();
    }

    public d_2 getHighlighted() {
        return highlighted;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        // The offsets are kept as given in this stub, unlike the library, which converts them from
        // dp to pixels.
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        // Stored unclamped in this stub, unlike the library, which clamps the coefficient to the
        // range 0 to 0.999.
        dragDecelerationFrictionCoef = coef;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }
}
