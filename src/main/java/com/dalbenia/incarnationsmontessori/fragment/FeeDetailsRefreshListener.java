/*
 * Refreshes the fee details list when its one-argument callback runs. a(PullToRefreshBase) sets
 * the current date and time, formatted with abbreviated names for the device locale, as the
 * last-updated label on the object returned by g(). It then calls resetFeeDetails before
 * fetchFeeDetails on the fragment. The no-argument a() does nothing.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FeeDetailsRefreshListener implements com.handmark.pulltorefresh.library.n<ListView> {

    final FeeDetailsFragment feeDetailsFragment;

    FeeDetailsRefreshListener(FeeDetailsFragment feeDetailsFragment) {
        this.feeDetailsFragment = feeDetailsFragment;
    }

    @Override
    public void a(PullToRefreshBase<ListView> pullToRefreshBase) {
        String label = DateUtils.formatDateTime(feeDetailsFragment.context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        pullToRefreshBase.g().setLastUpdatedLabel(label);
        feeDetailsFragment.resetFeeDetails();
        feeDetailsFragment.fetchFeeDetails();
    }

    @Override
    public void a() {
        
    }
}
