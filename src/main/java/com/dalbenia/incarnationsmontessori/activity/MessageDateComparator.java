/*
 * Orders Announcement objects by their createdDate text, parsed with the pattern "dd MMM yyyy
 * HH:mm", with the oldest first.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.dalbenia.incarnationsmontessori.model.Announcement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

final class MessageDateComparator implements Comparator
{
    MessageDateComparator(final InboxMessagesTask task) {
        super();
        this.task = task;
        // Locale.US makes month names such as "Mar" parse the same whatever the device language
        // is.
        this.dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
    }

    SimpleDateFormat dateFormat;
    private int compareDates(final Announcement announcement, final Announcement announcement2) {
        try {
            return this.dateFormat.parse(announcement.createdDate).compareTo(this.dateFormat.parse(announcement2.createdDate));
        }
        catch (ParseException ex) {
            // An unparsable date is rethrown unchecked, which aborts the whole sort that uses this
            // comparator.
            throw new IllegalArgumentException(ex);
        }
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        return this.compareDates((Announcement)o, (Announcement)o2);
    }

    final InboxMessagesTask task;
}
