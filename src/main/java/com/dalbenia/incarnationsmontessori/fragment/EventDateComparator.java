/*
 * Orders calendar events by their date strings, oldest first, by parsing both with one
 * day-month-year pattern.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.CalendarEvent;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

final class EventDateComparator implements Comparator<CalendarEvent> {
	SimpleDateFormat dateFormat;
	final EventCalenderFragment fragment;

	EventDateComparator(final EventCalenderFragment fragment) {
		this.fragment = fragment;
		// Month names are read as English abbreviations whatever the device locale; the pattern
		// needs a day, a short month name and a four-digit year.
		dateFormat = new SimpleDateFormat("dd MMM yyyy",
				Locale.US);
	}

	private int compareDates(final CalendarEvent event1,
			final CalendarEvent event2) {
		try {
			return dateFormat.parse(event1.date).compareTo(
					dateFormat.parse(event2.date));
		} catch (Exception e) {
			// An unparsable or null date aborts the sort with an unchecked
			// IllegalArgumentException, since compare cannot throw the checked ParseException.
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public int compare(CalendarEvent event1, CalendarEvent event2) {
		return compareDates(event1, event2);
	}
}
