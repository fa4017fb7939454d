/*
 * Sorts MessagesModelClass items by numeric id, highest first, so LoadAnnouncementsTask can read
 * the highest and lowest ids from the ends of the list.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;

import java.util.Comparator;

final class LoadAnnouncementIdComparator implements Comparator {
    final LoadAnnouncementsTask task;

    LoadAnnouncementIdComparator(LoadAnnouncementsTask task) {
        this.task = task;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        MessagesModelClass l = (MessagesModelClass)lhs;
        MessagesModelClass r = (MessagesModelClass)rhs;
        // Right minus left: ids 40 and 7 give 7 − 40 = −33, so 40 sorts first.
        return Integer.parseInt(r.id) - Integer.parseInt(l.id);
    }
}
