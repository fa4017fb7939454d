/*
 * On a swipe refresh, clears the search text without submitting it, drops focus, collapses the
 * search view, and then reloads the handbooks through loadHandBook, so the reload starts from an
 * empty search field.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

final class SearchCloseListener implements SwipeRefreshLayout.OnRefreshListener {
    final HandBookFragment fragment;

    SearchCloseListener(HandBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.searchView.setQuery("", false);
        fragment.searchView.clearFocus();
        fragment.searchView.setIconified(true);
        HandBookFragment.loadHandBook(fragment);
    }
}
