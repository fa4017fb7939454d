/*
 * Orders calendar events by numeric event id, highest first.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.CalendarEvent;

import java.util.Comparator;

final class EventIdComparator implements Comparator<CalendarEvent> {

	final EventCalenderFragment fragment;

	EventIdComparator(final EventCalenderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(CalendarEvent event1, CalendarEvent event2) {
		int event1Id = Integer.parseInt(event1.eventId);
		int event2Id = Integer.parseInt(event2.eventId);
		// The reversed subtraction gives descending order: ids 3 and 7 return 7 - 3 = 4, so id 7
		// sorts first. A non-numeric id throws NumberFormatException.
		return event2Id - event1Id;
	}

}
