/*
 * Sorts MessagesModelClass items by numeric id, highest first, letting LoadMoreAnnouncementsTask
 * read the lowest id from the list's last element.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;

import java.util.Comparator;

final class MoreAnnouncementIdComparator implements Comparator {
    final LoadMoreAnnouncementsTask task;

    MoreAnnouncementIdComparator(LoadMoreAnnouncementsTask task) {
        this.task = task;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        MessagesModelClass l = (MessagesModelClass)lhs;
        MessagesModelClass r = (MessagesModelClass)rhs;
        // Right minus left: ids 40 and 7 give 7 − 40 = −33, so 40 sorts before 7.
        return Integer.parseInt(r.id) - Integer.parseInt(l.id);
    }
}
