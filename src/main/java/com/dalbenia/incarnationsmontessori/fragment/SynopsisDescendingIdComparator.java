/*
 * Orders EventModelClass items by eventId, parsed as an integer, largest first. For ids 10 and 4,
 * compare returns 4 - 10 = -6, so 10 sorts first.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.EventModelClass;

import java.util.Comparator;

final class SynopsisDescendingIdComparator implements Comparator {
    final SynopsisFragment fragment;
    SynopsisDescendingIdComparator(SynopsisFragment parent) {
        this.fragment = parent;
    }
    @Override
    public int compare(Object object1,Object object2) {
        EventModelClass str1=(EventModelClass)object1;
        EventModelClass str2=(EventModelClass)object2;
        return Integer.parseInt(str2.eventId)-Integer.parseInt(str1.eventId);
    }
}
