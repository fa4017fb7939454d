/*
 * Orders SMS message models by their id strings parsed as integers.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import java.util.Comparator;

import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;

final class SmsIdComparator implements Comparator {
	final SMSMessagesFragment fragment;

	SmsIdComparator(SMSMessagesFragment fragment) {
		this.fragment = fragment;
	}

	// Newest first: descending by numeric message id
	@Override
	public final int compare(Object obj, Object obj1) {
		MessagesModelClass e1 = (MessagesModelClass) obj;
		MessagesModelClass e2 = (MessagesModelClass) obj1;
		// For ids "12" and "7" this returns 7 - 12 = -5, which places 12 ahead of 7; a non-numeric
		// id throws NumberFormatException.
		return Integer.parseInt(e2.id) - Integer.parseInt(e1.id);
	}
}
