/*
 * Reloads the assignments list when the pull-to-refresh callbacks of interface n fire, after first
 * emptying, unfocusing and collapsing the search view so the new data is shown unfiltered.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class AssignmentsRefreshListener implements com.handmark.pulltorefresh.library.n<ListView> {

    final AssignmentsFragment fragment;

    AssignmentsRefreshListener(AssignmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.searchView.setQuery("", false);
        fragment.searchView.clearFocus();
        fragment.searchView.setIconified(true);
        AssignmentsFragment.reloadAssignments(fragment);
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        // Update the LastUpdatedLabel
        String label = DateUtils.formatDateTime(fragment.context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE);
        // The label is formatted from the current time with abbreviated date and time fields, and
        // is set on the object that refreshView.g() returns before the reload starts.
        refreshView.g().setLastUpdatedLabel(label);
        // Reset the search and reload the list
        fragment.searchView.setQuery("", false);
        fragment.searchView.clearFocus();
        fragment.searchView.setIconified(true);
        // This callback reloads through the instance method loadAssignments, unlike the
        // no-argument one.
        fragment.loadAssignments();
    }
}
