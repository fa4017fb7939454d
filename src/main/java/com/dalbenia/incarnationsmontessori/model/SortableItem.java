package com.dalbenia.incarnationsmontessori.model;

/**
 * Raw Comparable, by name: comparing with a non-SortableItem throws ClassCastException, and a
 * null name throws NullPointerException.
 */
public final class SortableItem implements Comparable {
	public String id;
	public String code;
	public String sortName;
	public long startTime;
	public long endTime;

	@Override
	public int compareTo(Object arg0) {
		SortableItem that = (SortableItem)arg0;
		// Case-insensitive, so "abc" and "ABC" sort as equal.
		return this.sortName.compareToIgnoreCase(that.sortName);
	}

	@Override
	public String toString() {
		return this.code;
	}
}
