package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Compares MessagesModelClass items by parsing each duration as "dd MMMM yyyy" and comparing the
 * resulting dates. Arguments are cast without checks, and any parse error, including a null
 * duration, is rethrown as IllegalArgumentException, so one malformed item aborts the whole sort.
 */
final class MenuDateSorter implements Comparator{
    final LunchMenuFragment parent;
    SimpleDateFormat dfm;

    MenuDateSorter(LunchMenuFragment fragment) {
        parent = fragment;
        // The month names are the server's English ones; SimpleDateFormat holds state, so each
        // instance must be used on one thread.
        dfm = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
    }

    /**
     * The result is date1.compareTo(date2): negative when model1 is earlier, zero for the same
     * day, positive when later.
     */
    private int compareByDate(MessagesModelClass model1,MessagesModelClass model2){
        try {
            String fromDate = model1.duration;
            String toDate = model2.duration;
            Date date1=dfm.parse(fromDate);
            Date date2=dfm.parse(toDate);
            return date1.compareTo(date2);
        }catch (Exception e){
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByDate((MessagesModelClass) obj1,(MessagesModelClass) obj2);
    }
}
