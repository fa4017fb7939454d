/*
 * Orders EventModelClass items by eventId, parsed as an integer, largest first; MonthlyEventsTask
 * uses it to sort synopsisList.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.EventModelClass;

import java.util.Comparator;

final class MonthlyEventsComparator implements Comparator {
    final MonthlyEventsTask task;
    MonthlyEventsComparator(MonthlyEventsTask p1) {
        this.task = p1;
    }
    @Override
    public int compare(Object object1,Object object2) {
        EventModelClass str1 = (EventModelClass)object1;
        EventModelClass str2 = (EventModelClass)object2;
        // For ids 7 and 3 this returns 3 - 7 = -4, so 7 comes before 3.
        return Integer.parseInt(str2.eventId) - Integer.parseInt(str1.eventId);
    }
}
