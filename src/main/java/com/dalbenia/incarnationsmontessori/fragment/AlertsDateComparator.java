/*
 * Orders MessagesModelClass items newest first by parsing each duration text as a date; the
 * pattern is parsed with Locale.US, so English month abbreviations and AM/PM markers are read
 * whatever the device locale.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

final class AlertsDateComparator implements Comparator {
    final AlertsFragment fragment;
    /**
     * SimpleDateFormat keeps mutable parse state, so each comparator instance should serve one
     * sort on one thread at a time.
     */
    SimpleDateFormat dateFormat;

    AlertsDateComparator(AlertsFragment fragment) {
        this.fragment = fragment;
        dateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US);
    }

    private int compareByDate(final MessagesModelClass lhs, final MessagesModelClass rhs) {
        try {
            // Right is compared to left, which reverses natural date order; text that fails to
            // parse throws IllegalArgumentException out of the sort call.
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
