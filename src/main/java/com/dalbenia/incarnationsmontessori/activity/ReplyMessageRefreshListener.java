/*
 * Listener used with the pull-to-refresh list. Its a(PullToRefreshBase) method puts the current
 * time in the last-updated label and reloads the messages, and the no-argument a() does nothing.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.n;

final class ReplyMessageRefreshListener implements n<ListView>
{
    public final void a() {
    }

    public final void a(final PullToRefreshBase<ListView> pullToRefreshBase) {
        // The current moment is formatted with the given flag set, and the result is used only as
        // label text.
        final String formatDateTime = DateUtils.formatDateTime(this.activity.getApplicationContext(), System.currentTimeMillis(), 524305);
        pullToRefreshBase.g().setLastUpdatedLabel(formatDateTime);
        DetailReplyMessageActivity.loadMessages(this.activity);
    }

    ReplyMessageRefreshListener(final DetailReplyMessageActivity activity) {
        super();
        this.activity = activity;
    }

    final DetailReplyMessageActivity activity;
}
