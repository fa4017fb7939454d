// Stand-in for Android-PullToRefresh (not served from a registry): OnRefreshListener2, under the
// short name the code calls it by.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface n<V extends View> {
    /** onPullDownToRefresh. */
    void a(PullToRefreshBase<V> refreshView);

    /** onPullUpToRefresh. */
    void a();
}
