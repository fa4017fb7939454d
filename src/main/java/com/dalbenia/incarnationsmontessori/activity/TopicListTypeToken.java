/*
 * Gson type-token subclass that records ArrayList<ConversationTopic2> at runtime for
 * TopicsLoadTask's deserialization. It holds that task as its owner.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.google.gson.reflect.TypeToken;
import com.dalbenia.incarnationsmontessori.model.ConversationTopic2;

import java.util.ArrayList;

final class TopicListTypeToken extends TypeToken<ArrayList<ConversationTopic2>> {

    final TopicsLoadTask owner;

    TopicListTypeToken(TopicsLoadTask owner) {
        super();
        this.owner = owner;
    }
}
