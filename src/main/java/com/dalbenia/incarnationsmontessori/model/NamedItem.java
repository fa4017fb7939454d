/*
 * A name with a count; toString returns only the name, so adapters display it.
 */
package com.dalbenia.incarnationsmontessori.model;

public final class NamedItem {
	public String name;
	public int count;

	@Override
	public String toString() {
		return this.name;
	}
}
