/*
 * Handles a pull-to-refresh on the fee-due list: it sets a last-updated label, through the object
 * g() returns, to the current date and time, then resets the fragment's due details, blanks the
 * paying total and reloads the dues.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FeeDueRefreshListener implements com.handmark.pulltorefresh.library.n<ListView> {
    final FeeDueDetailsFragment fragment;

    FeeDueRefreshListener(FeeDueDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(PullToRefreshBase<ListView> pullToRefreshBase) {
        String label = DateUtils.formatDateTime(fragment.context, System.currentTimeMillis(), 524305);
        pullToRefreshBase.g().setLastUpdatedLabel(label);
        fragment.resetDueDetails();
        fragment.payingTotalText.setText(" ");
        // The reload comes last, after the reset and after the total text is set to a single
        // space.
        fragment.loadFeeDues();
    }

    @Override
    public final void a() {
    }
}
