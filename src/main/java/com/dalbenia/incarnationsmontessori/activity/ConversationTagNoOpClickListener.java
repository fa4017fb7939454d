/*
 * Click listener tied to the conversations activity whose onClick only reads the clicked view's
 * tag and discards it, so a click changes no state and starts nothing.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

final class ConversationTagNoOpClickListener implements View.OnClickListener
{

    final ViewGroupConversationsActivity activity;
    
    ConversationTagNoOpClickListener(ViewGroupConversationsActivity viewgroupconversationsactivity)
    {
        super();
        activity = viewgroupconversationsactivity;
    }

    @Override
    public final void onClick(View view)
    {
        view.getTag();
    }
}
