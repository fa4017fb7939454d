/*
 * Sorts EventModelClass items by numeric eventId, largest first; for example, ids 7, 12 and 9
 * become 12, 9 and 7. MonthlyEventsLoadTask applies it to the events it parsed. An empty or
 * non-numeric id makes parseInt throw NumberFormatException, and parentTask is only stored.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.EventModelClass;

import java.util.Comparator;

final class MonthlyEventIdComparator implements Comparator {

    final MonthlyEventsLoadTask parentTask;

    MonthlyEventIdComparator(MonthlyEventsLoadTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public int compare(Object o1, Object o2) {
        EventModelClass m1 = (EventModelClass) o1;
        EventModelClass m2 = (EventModelClass) o2;
        return Integer.parseInt(m2.eventId) - Integer.parseInt(m1.eventId);
    }
}
