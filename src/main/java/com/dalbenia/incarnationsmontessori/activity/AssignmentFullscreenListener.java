/*
 * Moves the assignment activity's window into and out of a fullscreen video mode when the listener
 * reports a change. True adds the fullscreen and keep-screen-on window flags and dims the system
 * bars. False clears both flags and makes the bars visible again.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.dalbenia.incarnationsmontessori.utils.StateListener;

final class AssignmentFullscreenListener implements StateListener {

	final DetailAssignmentActivity activity;
	AssignmentFullscreenListener(DetailAssignmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStateChanged(boolean state) {
		if (state) {
			WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			activity.getWindow().setAttributes(attrs);
			// System UI visibility flags need API level 14, so older devices get only the window
			// flag changes.
			if (Build.VERSION.SDK_INT >= 14) {
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
			}
		} else {
			WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			activity.getWindow().setAttributes(attrs);
			if (Build.VERSION.SDK_INT >= 14) {
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
		}
	}
}
