/*
 * Orders messages newest first by the date in each item's duration field, parsed with the pattern
 * "dd MMM yyyy" in the US locale.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;

final class MessageDateComparator implements Comparator {

	final MessagesFragment	fragment;
	SimpleDateFormat			dateFormat;

	MessageDateComparator(MessagesFragment fragment) {
		this.fragment = fragment;
		dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
	}

	private int compareDates(MessagesModelClass item1, MessagesModelClass item2) {
		try {

			Date mDate1 = dateFormat.parse(item1.duration);
			Date mDate2 = dateFormat.parse(item2.duration);
			// The arguments are reversed, so the later date compares as smaller and sorts first.
			return mDate2.compareTo(mDate1);

		} catch (ParseException e) {
			// An unparsable duration stops the whole sort with an unchecked exception that wraps
			// the ParseException.
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareDates((MessagesModelClass) object1,
				(MessagesModelClass) object2);
	}
}
