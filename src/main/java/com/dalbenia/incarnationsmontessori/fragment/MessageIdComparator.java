/*
 * Orders messages by numeric id, highest first.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import java.util.Comparator;

import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;

final class MessageIdComparator implements Comparator {

	final MessagesFragment	fragment;

	MessageIdComparator(MessagesFragment fragment) {

		this.fragment = fragment;

	}

	public int compare(Object o1, Object o2) {

		final MessagesModelClass p1 = (MessagesModelClass) o1;
		final MessagesModelClass p2 = (MessagesModelClass) o2;

		// p2 minus p1 gives descending order: ids 7 and 3 give 3 - 7 = -4, so 7 comes first; a
		// non-numeric id throws NumberFormatException.
		return Integer.parseInt(p2.id) - Integer.parseInt(p1.id);
	}
}
