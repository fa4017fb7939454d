/*
 * Gives Gson the SchoolStoreSizes target type that SizeChartLoadTask2 uses to parse the size chart
 * result.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import com.dalbenia.incarnationsmontessori.model.SchoolStoreSizes;

final class SizeChartTypeToken2 extends com.google.gson.reflect.TypeToken<SchoolStoreSizes> {
	final SizeChartLoadTask2 task;
	
	SizeChartTypeToken2(SizeChartLoadTask2 task2) {
		task = task2;
	}
}
