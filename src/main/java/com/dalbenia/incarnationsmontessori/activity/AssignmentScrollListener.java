/*
 * Stops every video on the assignment screen once the scroll view has moved more than 150 pixels
 * from the position saved in pendingRequest, then saves the new position.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.ViewTreeObserver;

final class AssignmentScrollListener implements
		ViewTreeObserver.OnScrollChangedListener {
	
	final DetailAssignmentActivity activity;
	AssignmentScrollListener(DetailAssignmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollChanged() {
		int scrollY = activity.scrollView.getScrollY();
		int scrollX;
		// Computes the absolute distance: a move from 100 to 300 gives 200, which exceeds 150 and
		// resets the mark to 300.
		if (activity.pendingRequest > scrollY) {
			scrollX = activity.pendingRequest - scrollY;
		} else {
			scrollX = 0;
		}
		int scrollY1;
		if (scrollY > activity.pendingRequest) {
			scrollY1 = scrollY - activity.pendingRequest;
		} else {
			scrollY1 = scrollX;
		}
		if (scrollY1 > 150) {
			activity.pendingRequest = scrollY;
			DetailAssignmentActivity.stopAllVideos();
		}
	}
}
