/*
 * Runs the same refresh steps as the other fee-due refresh listener, except that the total cleared
 * is payingTotalTransportText, which is set to an empty string rather than a space, before the due
 * details are reset and the dues reloaded.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FeeDueSecondaryRefreshListener implements com.handmark.pulltorefresh.library.n<ListView> {
    final FeeDueDetailsFragment fragment;

    FeeDueSecondaryRefreshListener(FeeDueDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(PullToRefreshBase<ListView> pullToRefreshBase) {
        String dateStr = DateUtils.formatDateTime(fragment.context, System.currentTimeMillis(), 524305);
        pullToRefreshBase.g().setLastUpdatedLabel(dateStr);
        fragment.resetDueDetails();
        fragment.payingTotalTransportText.setText("");
        fragment.loadFeeDues();
    }
}
