// Stand-in for Android-PullToRefresh (not served from a registry): a plain container around the
// refreshable view. It draws no pull header; a refresh is started by calling setRefreshing(),
// which runs the listener's pull-down callback as the real library does after a pull.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls start a refresh. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        /** The code's short name for PULL_DOWN_TO_REFRESH (= PULL_FROM_START). */
        public static final Mode f = PULL_FROM_START;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }
    }

    /** The wrapped view (getRefreshableView(), read directly by the code). */
    public T d;

    private Mode mode = Mode.PULL_FROM_START;
    private n<T> refreshListener;
    private boolean refreshing;
    private CharSequence lastUpdatedLabel;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        d = createRefreshableView(context, attrs);
        addView(d, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return d;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(n<T> listener) {
        refreshListener = listener;
    }

    /** getLoadingLayoutProxy(): the label shown under the pull header. */
    public final ILoadingLayout g() {
        // The label is only stored, never drawn, unlike the library's pull header.
        return label -> lastUpdatedLabel = label;
    }

    /** Starts a refresh as a pull from the top would: runs the pull-down callback. */
    public final void setRefreshing() {
        if (!mode.permitsPullFromStart()) {
            return;
        }
        // There is no check for a refresh already running, so each call runs the callback again;
        // the library starts a manual refresh only when none is in progress.
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.a(this);
        }
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** onRefreshComplete(). */
    public final void j() {
        refreshing = false;
    }
}
