/*
 * Gives Gson the MeasurementSet target type that BaseLineLoadTask uses to parse the baseline
 * result.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import com.dalbenia.incarnationsmontessori.model.MeasurementSet;

final class BaseLineTypeToken2 extends com.google.gson.reflect.TypeToken<MeasurementSet> {
    final BaseLineLoadTask task;

    BaseLineTypeToken2(BaseLineLoadTask baselineloadtask) {
        task = baselineloadtask;
    }
}
