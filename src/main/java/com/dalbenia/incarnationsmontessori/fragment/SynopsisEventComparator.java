/*
 * Sorts EventModelClass items by integer eventId in descending order. Ids 2 and 8 give 8 - 2 = 6,
 * placing 8 before 2.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.EventModelClass;

import java.util.Comparator;

final class SynopsisEventComparator implements Comparator {
    final SynopsisFragment fragment;
    SynopsisEventComparator(SynopsisFragment parent) {
        this.fragment = parent;
    }
    @Override
    public int compare(Object object1,Object object2) {
        EventModelClass str1=(EventModelClass)object1;
        EventModelClass str2=(EventModelClass)object2;
        return Integer.parseInt(str2.eventId)-Integer.parseInt(str1.eventId);
    }
}
