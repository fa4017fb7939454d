/*
 * Click listener bound to one conversation topic; it asks the activity to load the likes.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

import com.dalbenia.incarnationsmontessori.model.ConversationTopic2;

/**
 * Opens the likes, and does nothing when there are none.
 */
final class ConversationItemLikesClickListener implements View.OnClickListener
{
    ConversationItemLikesClickListener(final DetailedConversationActivity activity, final ConversationTopic2 item) {
        super();
        this.activity = activity;
        this.item = item;
    }

    public final void onClick(final View view) {
        // Only the topic's noOfLikes count is checked; loadConversationLikes takes no argument, so
        // the item itself is not passed on.
        if (this.item.noOfLikes > 0) {
            this.activity.loadConversationLikes();
        }
    }

    final DetailedConversationActivity activity;
    final ConversationTopic2 item;
}
