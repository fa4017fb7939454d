/*
 * Gson type token whose concrete type argument ArrayList<MedicalRecord> is kept at runtime;
 * HealthHistoryTask uses its getType result for parsing.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import java.util.ArrayList;

import com.dalbenia.incarnationsmontessori.model.MedicalRecord;

final class HealthHistoryTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<MedicalRecord>> {
    final HealthHistoryTask task;

    HealthHistoryTypeToken(HealthHistoryTask task) {
        super();
        this.task = task;
    }
}
