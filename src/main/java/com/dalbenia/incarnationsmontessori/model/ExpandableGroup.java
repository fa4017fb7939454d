package com.dalbenia.incarnationsmontessori.model;

import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One installment group of fee dues: title is the installment name, subtitle its due date, level 1
 * marks a group that must be paid (frozen), expanded is the ticked state and icon the check view
 * that shows it. Holds an ImageView, so an instance stays tied to its view.
 */
public final class ExpandableGroup {
	public String title;
	public String subtitle;
	public int level;
	public ArrayList<FeeDueItem> children;
	public boolean expanded;
	public ImageView icon;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setChildren(ArrayList<FeeDueItem> children) {
		this.children = children;
	}
}
