/*
 * A TypeToken subclass with a concrete type argument keeps MeasurementSet available at run time,
 * which Gson needs in order to parse the answer.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.dalbenia.incarnationsmontessori.model.MeasurementSet;
import com.google.gson.reflect.TypeToken;

/**
 * Gives Gson the MeasurementSet type for the baseline screen's answer.
 */
final class MeasurementSetTypeToken extends TypeToken<MeasurementSet> {
    final BaseLineLoadTask task;

    MeasurementSetTypeToken(BaseLineLoadTask task) {
        this.task = task;
    }
}
