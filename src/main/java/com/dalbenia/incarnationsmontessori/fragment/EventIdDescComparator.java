/*
 * Sorts EventModelClass items by numeric eventId, largest first: comparing "3" with "10" returns
 * 10 - 3 = 7, so "10" comes first. A non-numeric id makes parseInt throw NumberFormatException,
 * and the stored eventsFragment is not used in compare.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.EventModelClass;

import java.util.Comparator;

final class EventIdDescComparator implements Comparator {

    final EventsFragment eventsFragment;

    EventIdDescComparator(EventsFragment eventsFragment) {
        this.eventsFragment = eventsFragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        EventModelClass m1 = (EventModelClass) o1;
        EventModelClass m2 = (EventModelClass) o2;
        return Integer.parseInt(m2.eventId) - Integer.parseInt(m1.eventId);
    }
}
