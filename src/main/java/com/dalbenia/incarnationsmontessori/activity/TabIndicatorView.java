/*
 * Horizontal tab strip that draws a colored underline beneath the selected tab and a divider along
 * its bottom edge. moveIndicator records the selected position and the scroll offset toward the
 * next tab, then redraws. onDraw slides the underline between the two tabs in proportion to the
 * offset and blends their colors when they differ. Colors come from colorProvider when it is set,
 * and otherwise from defaultColors, which holds a single blue.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

final class TabIndicatorView extends LinearLayout {

    private final Paint dividerPaint;
    private final Paint indicatorPaint;
    private final int indicatorHeight;
    private final int dividerHeight;

    /**
     * Index of the child under the indicator; it must be a valid child index when there are
     * children, because getChildAt returns null otherwise.
     */
    private int selectedIndex;
    /**
     * Fraction, from 0 to 1, of the way toward the next tab.
     */
    private float positionOffset;
    
    final IndicatorColors defaultColors;
    /**
     * Optional override; when null, defaultColors is used.
     */
    ColorProvider colorProvider;
    
    TabIndicatorView(Context context) {
        super(context, null);
        // LinearLayout skips onDraw by default; this enables it.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        final int themeForegroundColor = outValue.data;
        // The divider color is the theme foreground at 15% opacity: 255 * 0.15 = 38.25, cast to
        // alpha 38.
        final int color = Color.argb(
                                (int) (255 * 0.15f),
                                Color.red(themeForegroundColor),
                                Color.green(themeForegroundColor),
                                Color.blue(themeForegroundColor)
                           );

        defaultColors = new IndicatorColors();
        defaultColors.colors = new int[] {0xFF33B5E5}; // blue
        
        // A density multiple of zero gives a height of 0 px, so the divider rectangle has no
        // height.
        dividerHeight = (int) (0.0f * density);
        dividerPaint = new Paint();
        dividerPaint.setColor(color);
        // 3dp in pixels, for example 6 px at density 2.0.
        indicatorHeight = (int) (3 * density);
        indicatorPaint = new Paint();
    }

    final void moveIndicator(int position, float positionOffset) {
        this.selectedIndex = position;
        this.positionOffset = positionOffset;
        invalidate();
    }
    
    @Override protected final void onDraw(Canvas canvas) {        
        final int height = getHeight();
        final int childCount = getChildCount();
        final ColorProvider colorProvider = (this.colorProvider != null) ? this.colorProvider : defaultColors;

        // draw indicator line

        if (childCount > 0) {
            View selectedTitle = getChildAt(selectedIndex);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = colorProvider.colorAt(this.selectedIndex);

            // Interpolates only when there is a next tab; at the last tab the offset is ignored.
            if (this.positionOffset > 0f && this.selectedIndex < (getChildCount() - 1)) {

                int nextColor = colorProvider.colorAt(this.selectedIndex + 1);
                if (color != nextColor) {
                    color = blendColors(nextColor, color, this.positionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(this.selectedIndex + 1);
                // Linear interpolation: with offset 0.25, left 0 and next left 200, the result is
                // 0.25*200 + 0.75*0 = 50.
                left = (int) (this.positionOffset * nextTitle.getLeft() + (1.0f - this.positionOffset) * left);
                right = (int) (this.positionOffset * nextTitle.getRight() + (1.0f - this.positionOffset) * right);
            }

            indicatorPaint.setColor(color);
            // Drawn as a band indicatorHeight tall at the bottom of the view.
            canvas.drawRect(left, height - this.indicatorHeight, right, height, indicatorPaint);
        }

        // draw divider

        canvas.drawRect(0, height - dividerHeight, getWidth(), height, dividerPaint);
    }

    /**
     * Blends each channel with ratio weighting color1; for example, ratio 0.25 with red channels
     * 200 and 100 gives 200*0.25 + 100*0.75 = 125. Alpha is dropped, so the result is fully
     * opaque.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }
}
