/*
 * Timer task whose run passes the reload to the activity's handler, so loadMessages runs on that
 * handler's thread instead of the Timer thread.
 */
package com.dalbenia.incarnationsmontessori.activity;

import java.util.TimerTask;

final class ReplyRefreshTimerTask extends TimerTask
{
    ReplyRefreshTimerTask(final DetailReplyMessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.handler.post(new ReplyRefreshRunnable(this));
    }

    final DetailReplyMessageActivity activity;
}
