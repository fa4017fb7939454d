/*
 * Orders MessagesModelClass items newest first for LoadMoreAnnouncementsTask by parsing each
 * duration with a fixed US-locale pattern, so English month names and AM/PM parse whatever the
 * device locale.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

final class MoreAnnouncementDateComparator implements Comparator {
    final LoadMoreAnnouncementsTask task;
    /**
     * One SimpleDateFormat per comparator; it keeps mutable parse state, so an instance should
     * serve one sort on one thread.
     */
    SimpleDateFormat dateFormat;

    MoreAnnouncementDateComparator(LoadMoreAnnouncementsTask task) {
        this.task = task;
        dateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US);
    }

    private int compareByDate(final MessagesModelClass lhs, final MessagesModelClass rhs) {
        try {
            // Right compared to left reverses natural date order; unparsable text throws
            // IllegalArgumentException out of Collections.sort.
            return dateFormat.parse(rhs.duration).compareTo(dateFormat.parse(lhs.duration));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByDate((MessagesModelClass) lhs, (MessagesModelClass) rhs);
    }
}
