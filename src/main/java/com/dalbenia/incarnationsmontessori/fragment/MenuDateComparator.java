/*
 * Orders MessagesModelClass items by the date in their duration text, read with the pattern "dd
 * MMMM yyyy". The comparator is raw, so compare casts both arguments and throws ClassCastException
 * for any other type. Any parse failure, including a null duration, becomes an
 * IllegalArgumentException, so a sort using it stops at the first bad entry.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

final class MenuDateComparator implements Comparator {
    SimpleDateFormat dfm;
    final LunchMenuFragment fragment;

    MenuDateComparator(LunchMenuFragment fragment) {
        this.fragment = fragment;
        // The format reads the server's English month names and is not thread-safe, so this
        // comparator must not be shared across threads.
        dfm = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
    }

    /**
     * Returns a negative, zero or positive value as home1's date is earlier, equal or later; the
     * pattern has no time fields, so items on the same day compare as equal.
     */
    private int compareByDate(MessagesModelClass home1, MessagesModelClass home2){
        try {
            String fromDate = home1.duration;
            String toDate = home2.duration;
            Date date1=dfm.parse(fromDate);
            Date date2=dfm.parse(toDate);
            return date1.compareTo(date2);
        }catch (Exception e){
            // Wrapping keeps compare free of checked exceptions while still aborting the sort on
            // text that does not parse.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByDate((MessagesModelClass) obj1,(MessagesModelClass) obj2);
    }
}
