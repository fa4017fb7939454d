/*
 * Gesture listener for a GestureDetector: returning true from onSingleTapUp reports taps, while
 * scrolls, flings and long presses keep the base class's false results.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports a single tap, so that a scroll over a row does not count as a click on it.
 */
final class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
	ItemGestureListener(RecyclerItemClickListener owner, RecyclerView recyclerView,
			ItemClickCallback callback) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}
}
