/*
 * Callback that receives the GroupsConversationModel a caller passes on when a conversation is
 * chosen.
 */
package com.dalbenia.incarnationsmontessori.interfaces;

import com.dalbenia.incarnationsmontessori.model.GroupsConversationModel;

public interface ConversationListener {
    void onConversationChosen(GroupsConversationModel selectedGroup);
}
