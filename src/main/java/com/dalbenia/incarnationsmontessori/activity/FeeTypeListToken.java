package com.dalbenia.incarnationsmontessori.activity;

import com.dalbenia.incarnationsmontessori.model.FeeDue;

import java.util.ArrayList;

/**
 * Subclassed to capture ArrayList<FeeDue> as its generic argument for LoadMonthlyFeeDetailsTask's
 * parse.
 */
final class FeeTypeListToken extends
		com.google.gson.reflect.TypeToken<ArrayList<FeeDue>> {
	final LoadMonthlyFeeDetailsTask task;

	FeeTypeListToken(LoadMonthlyFeeDetailsTask loadmonthlyfeedetailstask) {
		task = loadmonthlyfeedetailstask;
	}
}
