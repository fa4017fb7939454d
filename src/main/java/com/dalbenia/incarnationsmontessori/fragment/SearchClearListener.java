/*
 * Click handler on the alerts screen that empties, unfocuses and collapses the search view, then
 * calls loadMoreAlerts.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;

final class SearchClearListener implements View.OnClickListener {
    final AlertsFragment fragment;

    SearchClearListener(AlertsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchView.setQuery("", false);
        fragment.searchView.clearFocus();
        fragment.searchView.setIconified(true);
        // Called after the search reset, so the load is not filtered by the old query.
        fragment.loadMoreAlerts();
    }
}
