package com.dalbenia.incarnationsmontessori.model;

import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Holds an ImageView, so an instance stays tied to its view.
 */
public final class ExpandableGroup {
	public String title;
	public String subtitle;
	public int level;
	public ArrayList<FeeDueItem> children;
	public boolean expanded;
	public ImageView icon;
}
