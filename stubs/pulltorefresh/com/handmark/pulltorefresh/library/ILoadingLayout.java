// Stand-in for Android-PullToRefresh (not served from a registry): the pull header's labels.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}
