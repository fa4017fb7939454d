/*
 * Subclassing TypeToken keeps SchoolStoreSizes as a runtime type that Gson can deserialize the
 * size chart JSON into.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import com.google.gson.reflect.TypeToken;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreSizes;

final class SizeChartTypeToken extends TypeToken<SchoolStoreSizes> {
    SizeChartTypeToken(SizeChartLoadTask task) {
    }
}
