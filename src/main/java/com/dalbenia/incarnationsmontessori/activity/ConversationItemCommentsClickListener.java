package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

import com.dalbenia.incarnationsmontessori.model.ConversationTopic2;

/**
 * Despite the name, this acts on the like count and does nothing when it is zero.
 */
final class ConversationItemCommentsClickListener implements View.OnClickListener
{
    ConversationItemCommentsClickListener(final DetailedConversationActivity activity, final ConversationTopic2 item) {
        super();
        this.activity = activity;
        this.item = item;
    }

    public final void onClick(final View view) {
        if (this.item.noOfLikes > 0) {
            this.activity.loadConversationLikes();
        }
    }

    final DetailedConversationActivity activity;
    final ConversationTopic2 item;
}
