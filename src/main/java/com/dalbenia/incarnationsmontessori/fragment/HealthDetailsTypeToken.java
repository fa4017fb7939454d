/*
 * Gson type token with ArrayList<HealthRecord> as its concrete type argument; HealthDetailsTask
 * calls getType on it to parse the health details reply.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import java.util.ArrayList;

import com.dalbenia.incarnationsmontessori.model.HealthRecord;

final class HealthDetailsTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<HealthRecord>> {
    final HealthDetailsTask task;

    HealthDetailsTypeToken(HealthDetailsTask task) {
        super();
        this.task = task;
    }
}
