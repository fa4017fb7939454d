/*
 * TableLayout that registers itself as the click listener of every RadioButton placed directly in
 * a TableRow added to it. It tracks activeButton so that a click unchecks the previously checked
 * button. Buttons are collected only when their row is added, so buttons put into a row afterwards
 * are not part of the group. removeAllViews forgets the active button.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * A table of radio buttons spread over several rows that behaves as one radio group: checking a
 * button unchecks the one checked before, whatever its row.
 */
public class ToggleButtonGroupTableLayout extends TableLayout implements View.OnClickListener {

    private RadioButton activeButton;

    public ToggleButtonGroupTableLayout(Context context) {
        super(context);
    }

    public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View view) {
        // Only RadioButtons are given this listener, so the cast holds.
        RadioButton button = (RadioButton) view;
        if (activeButton != null && activeButton != button) {
            activeButton.setChecked(false);
        }
        // The button is checked explicitly, so clicking the active button again leaves it checked.
        button.setChecked(true);
        activeButton = button;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // If an added row holds several checked buttons, the last one scanned becomes active.
        if (child instanceof TableRow) {
            TableRow row = (TableRow) child;
            for (int i = 0; i < row.getChildCount(); i++) {
                View cell = row.getChildAt(i);
                if (cell instanceof RadioButton) {
                    cell.setOnClickListener(this);
                    if (((RadioButton) cell).isChecked()) {
                        activeButton = (RadioButton) cell;
                    }
                }
            }
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        activeButton = null;
    }
}
