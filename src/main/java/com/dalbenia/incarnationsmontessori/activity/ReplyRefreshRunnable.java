/*
 * Runnable that reloads the messages of the activity owned by the timer task that posted it.
 */
package com.dalbenia.incarnationsmontessori.activity;

final class ReplyRefreshRunnable implements Runnable
{
    @Override
    public final void run() {
        DetailReplyMessageActivity.loadMessages(this.task.activity);
    }

    ReplyRefreshRunnable(final ReplyRefreshTimerTask task) {
        super();
        this.task = task;
    }

    final ReplyRefreshTimerTask task;
}
