/*
 * Builds the data series and renderer for a two-value present/absent pie chart. Both builders are
 * static, so no instance is needed to call them.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.content.Context;
import android.graphics.Color;

/**
 * AchartEngine utilities
 */
public class ChartUtils {

	private static final String TAG = "com.dalbenia.incarnationsmontessori.utils.k";

	private static final int primaryColor = Color.parseColor("#17b9ce");

	public Context context;

	public ChartUtils(final Context applicationContext) {
		this.context = applicationContext;
	}

	/**
	 * Each count is truncated to int before use, so 12.7 present becomes 12 and is labelled
	 * Present(12). The values are added Present first, then Absent.
	 */
	public static org.achartengine.b.a_2 buildPieData(final double present, final double absent) {
		int[] values = new int[2];

		values[0] = (int) present;
		values[1] =
				(int) absent;
		String[] titles = {
				"Present" + "(" + values[0] + ")", "Absent" + "(" + values[1] + ")"
		};

		org.achartengine.b.a_2 series = new org.achartengine.b.a_2("Chart");
		for (int i = 0; i < titles.length; i++) {
			series.a(titles[i], values[i]);
		}
		return series;
	}

	public static org.achartengine.c.a_2 buildPieRenderer() {

		// Two entries, the same count as the values buildPieData adds.
		int[] colors = new int[2];
		colors[0] = 0xFF00FF00;
		colors[1] = 0xFFFF0000;

		org.achartengine.c.a_2 renderer = new org.achartengine.c.a_2();
		org.achartengine.c.b_2 r;
		for (int color : colors) {
			r = new org.achartengine.c.b_2();
			r.a = color;
			renderer.r.add(r);
		}

		renderer.i = true;
		renderer.D = false;
		renderer.k = 18;
		renderer.j = 0xff000000;
		renderer.d();
		renderer.w = false;
		renderer.E = false;
		renderer.l = false;
		renderer.B = true;
		return renderer;
	}

}
