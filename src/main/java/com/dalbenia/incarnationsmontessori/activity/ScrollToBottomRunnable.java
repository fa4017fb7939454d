package com.dalbenia.incarnationsmontessori.activity;

final class ScrollToBottomRunnable implements Runnable
{
    public final void run() {
        // The value 130 is View.FOCUS_DOWN, which scrolls to the bottom.
        this.activity.scrollView.fullScroll(130);
    }

    ScrollToBottomRunnable(final DetailedConversationActivity activity) {
        super();
        this.activity = activity;
    }

    final DetailedConversationActivity activity;
}
