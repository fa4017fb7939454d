/*
 * Runnable that scrolls the conversation activity's scroll view fully down with
 * fullScroll(FOCUS_DOWN).
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

final class ScrollToBottomRunnable implements Runnable
{
    public final void run() {
        this.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    ScrollToBottomRunnable(final DetailedConversationActivity activity) {
        super();
        this.activity = activity;
    }

    final DetailedConversationActivity activity;
}
