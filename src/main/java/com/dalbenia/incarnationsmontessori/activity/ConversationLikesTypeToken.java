/*
 * Gson type-token subclass that records ArrayList<ClassPhoto> at runtime, so getType can drive
 * list deserialization. It keeps a reference to a LikesLoadTask.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.google.gson.reflect.TypeToken;
import com.dalbenia.incarnationsmontessori.model.ClassPhoto;

import java.util.ArrayList;

final class ConversationLikesTypeToken extends TypeToken<ArrayList<ClassPhoto>> {

    final LikesLoadTask owner;

    ConversationLikesTypeToken(LikesLoadTask owner) {
        super();
        this.owner = owner;
    }
}
