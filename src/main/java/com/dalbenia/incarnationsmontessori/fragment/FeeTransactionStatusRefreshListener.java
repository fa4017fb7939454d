/*
 * Pull-to-refresh callback for the fee transaction status list; it only refreshes the list's
 * last-updated label, and the no-argument callback does nothing.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FeeTransactionStatusRefreshListener implements
        com.handmark.pulltorefresh.library.n<ListView> {

    final FeeTransactionStatusFragment fragment;

    FeeTransactionStatusRefreshListener(FeeTransactionStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(final PullToRefreshBase<ListView> view) {
        // The label combines abbreviated date and time for the current clock, formatted with the
        // fragment's context.
        String label = DateUtils.formatDateTime(fragment.context,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel

        view.g().setLastUpdatedLabel(label);

    }
}
