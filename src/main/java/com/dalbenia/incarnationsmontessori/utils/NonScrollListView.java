/*
 * ListView measured with an effectively unbounded AT_MOST height, so it takes the height of all
 * its rows and leaves scrolling to the surrounding screen.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A list that is as tall as all its rows, for lists inside a scrolling screen.
 */
public class NonScrollListView extends ListView {

    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        // Writes the measured height back into the layout params so the parent keeps that height;
        // this requires layout params to be set, which happens once the list has a parent.
        getLayoutParams().height = getMeasuredHeight();
    }
}
