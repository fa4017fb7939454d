/*
 * Gson type-token subclass that records ArrayList<ClassPhoto> at runtime for LikesLoadTask2's
 * deserialization. It holds that task as its owner.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.google.gson.reflect.TypeToken;
import com.dalbenia.incarnationsmontessori.model.ClassPhoto;

import java.util.ArrayList;

final class LikesListTypeToken extends TypeToken<ArrayList<ClassPhoto>> {

    final LikesLoadTask2 owner;

    LikesListTypeToken(LikesLoadTask2 owner) {
        super();
        this.owner = owner;
    }
}
