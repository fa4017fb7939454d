/*
 * Handles a swipe-to-refresh gesture on the alerts screen by emptying the search query, dropping
 * focus and collapsing the search view before calling loadAlerts.
 */
package com.dalbenia.incarnationsmontessori.fragment;

final class AlertsRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    final AlertsFragment fragment;

    AlertsRefreshListener(AlertsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.searchView.setQuery("", false);
        fragment.searchView.clearFocus();
        fragment.searchView.setIconified(true);
        // Runs after the search reset, so the reload is not filtered by a stale query.
        fragment.loadAlerts();
    }
}
