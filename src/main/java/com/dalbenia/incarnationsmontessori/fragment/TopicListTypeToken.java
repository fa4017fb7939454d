/*
 * Gives Gson the generic type ArrayList<ChapterTopic>, which erasure would otherwise lose, for
 * TopicsTask's fromJson call.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.ChapterTopic;

import java.util.ArrayList;

//get Type of ArrayList
final class TopicListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<ChapterTopic>> {
    final TopicsTask parent;

    TopicListTypeToken(TopicsTask parent) {
        this.parent = parent;
    }
}
