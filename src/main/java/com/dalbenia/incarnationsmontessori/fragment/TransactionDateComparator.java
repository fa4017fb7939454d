/*
 * Comparator that orders fee transaction records by paid date, parsed as dd MMM yyyy.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.FeeTransactionDetailsModelClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

final class TransactionDateComparator implements Comparator {

    SimpleDateFormat dateFormat;

    TransactionDateComparator() {
        // Locale.US keeps month abbreviations in English so parsing does not depend on the device
        // language.
        dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Elements must be FeeTransactionDetailsModelClass; anything else throws
        // ClassCastException.
        FeeTransactionDetailsModelClass s1 = (FeeTransactionDetailsModelClass) o1;
        FeeTransactionDetailsModelClass s2 = (FeeTransactionDetailsModelClass) o2;

        return compareDates(s1, s2);
    }

    // Newest paid date first
    private int compareDates(FeeTransactionDetailsModelClass s1,
            FeeTransactionDetailsModelClass s2) {
        try {
            // Parsing s2 before s1 reverses natural date order; a paidDate that fails to parse
            // throws IllegalArgumentException out of the sort.
            return dateFormat.parse(s2.paidDate).compareTo(
                    dateFormat.parse(s1.paidDate));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
