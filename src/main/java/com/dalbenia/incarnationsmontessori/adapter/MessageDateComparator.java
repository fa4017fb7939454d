/*
 * Compares Announcement objects by parsing each createdDate text with the "dd MMM yyyy HH:mm"
 * pattern, using English month abbreviations from the US locale.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

import com.dalbenia.incarnationsmontessori.model.Announcement;

/**
 * Sort inbox messages based on date. Newer is at the bottom
 * of the list.
 */
final class MessageDateComparator implements Comparator {
	
	/**
	 * Each comparator creates its own formatter, so every sort in InboxLoadTask gets a fresh one.
	 */
	SimpleDateFormat dateFormat;
	
    final InboxLoadTask owner;

    MessageDateComparator(InboxLoadTask inboxLoadTask) {
		owner = inboxLoadTask;
		dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
	}

	@Override
    public final int compare(Object object1, Object object2) {
        return compareByDate((Announcement) object1, (Announcement) object2);
    }

    private int compareByDate(Announcement message1, Announcement message2) {
    	try {
			return dateFormat.parse(message1.createdDate).compareTo(
					dateFormat.parse(message2.createdDate));
		} catch (ParseException e) {
			// A createdDate that does not match the pattern stops the whole sort, wrapping the
			// ParseException in an unchecked IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
    }
}
