/*
 * Opens DetailedConversationActivity for the tapped conversation: the clicked view's tag must hold
 * a ConversationTopic, and its schoolConversationTopicId is passed as the "topic_id" extra.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.model.ConversationTopic;

final class ConversationOpenClickListener implements View.OnClickListener
{

    final ViewGroupConversationsActivity activity;
    
    ConversationOpenClickListener(ViewGroupConversationsActivity viewgroupconversationsactivity)
    {
        super();
        activity = viewgroupconversationsactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // A view without a tag fails here with a NullPointerException, and a tag of another type
        // fails with a ClassCastException.
        ConversationTopic topic = (ConversationTopic)view.getTag();
        Intent intent = new Intent(activity.getApplicationContext(), DetailedConversationActivity.class);
        intent.putExtra("topic_id", topic.schoolConversationTopicId);
        activity.startActivity(intent);
    }
}
