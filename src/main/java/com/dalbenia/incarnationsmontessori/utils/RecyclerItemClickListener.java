/*
 * Reports taps on a RecyclerView's items to an ItemClickCallback by adapter position. Each
 * intercepted event is matched to the child under it and fed to a GestureDetector built around
 * ItemGestureListener. When the detector returns true, the callback gets the child's position.
 * Returning false lets the RecyclerView and its children keep handling every event.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
	private ItemClickCallback callback;
	private GestureDetector gestureDetector;

	public RecyclerItemClickListener(final Context context, final RecyclerView recyclerView,
			final ItemClickCallback callback2) {
		this.callback = callback2;
		gestureDetector =
				new GestureDetector(context, new ItemGestureListener(this,
						recyclerView, callback));
	}

	@Override
	public final void onRequestDisallowInterceptTouchEvent(final boolean disallowIntercept) {
	}

	@Override
	public final void onTouchEvent(final RecyclerView recyclerView, final MotionEvent arg0) {
	}

	@Override
	public final boolean onInterceptTouchEvent(final RecyclerView recyclerView, final MotionEvent motionEvent) {
		View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
		// Events outside any child, or with no callback, never reach the gesture detector because
		// of the short-circuit.
		if (childView != null && callback != null
				&& gestureDetector.onTouchEvent(motionEvent)) {
			callback.onItemClick(recyclerView.getChildAdapterPosition(childView));
		}
		return false;
	}

}
