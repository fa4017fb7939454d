/*
 * Gives Gson the MeasurementSet type, through a TypeToken subclass, so a student's baseline
 * measurement JSON can be deserialized into it.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import com.google.gson.reflect.TypeToken;
import com.dalbenia.incarnationsmontessori.model.MeasurementSet;

final class BaseLineTypeToken extends TypeToken<MeasurementSet> {
    BaseLineTypeToken(StudentBaseLineLoadTask task) {
    }
}
