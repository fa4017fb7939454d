/*
 * Holds the eight text views of one health detail row, found once and reused by
 * HealthDetailsAdapter.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class HealthDetailsViewHolder {
	TextView name;
	TextView height;
	TextView weight;
	TextView lVision;
	TextView rVision;
	TextView dental;
	TextView chestMeasurement;
	TextView bmi;
}
