/*
 * Plain pair of an integer id and a display name.
 */
package com.dalbenia.incarnationsmontessori.model;

public final class IdNameItem {
	public int id;
	public String name;
}
