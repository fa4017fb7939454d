/*
 * Click listener bound to one conversation topic; it passes that topic's comment list to
 * DetailedConversationActivity.showCommentsDialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

import com.dalbenia.incarnationsmontessori.model.ConversationTopic2;

/**
 * Opens the comments, and only when there is at least one.
 */
final class ConversationItemCommentsClickListener implements View.OnClickListener
{
    ConversationItemCommentsClickListener(final DetailedConversationActivity activity, final ConversationTopic2 item) {
        super();
        this.activity = activity;
        this.item = item;
    }

    public final void onClick(final View view) {
        // The check uses the noOfComments count, not the list size, so a count of zero opens
        // nothing even if comments holds entries.
        if (this.item.noOfComments > 0) {
            this.activity.showCommentsDialog(this.item.comments);
        }
    }

    final DetailedConversationActivity activity;
    final ConversationTopic2 item;
}
