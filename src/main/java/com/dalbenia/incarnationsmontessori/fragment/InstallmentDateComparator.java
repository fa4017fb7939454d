/*
 * Comparator for ExpandableGroup items used to sort fee installment groups by their subtitle date.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.ExpandableGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders installment groups by subtitle, earliest first, parsing "MM/dd/yyyy hh:mm:ss a" in the
 * US locale.
 */
final class InstallmentDateComparator implements Comparator {
    
    /**
     * Each comparator owns its own SimpleDateFormat, which is not thread-safe, so an instance
     * should not be shared across threads.
     */
    SimpleDateFormat dateFormat;
    
    InstallmentDateComparator() {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
    }

    @Override
    public final int compare(Object o1, Object o2) {
    	ExpandableGroup s1 = (ExpandableGroup)o1;
    	ExpandableGroup s2 = (ExpandableGroup)o2;
    	
        return compareDates(s1, s2);
    }

	private int compareDates(ExpandableGroup s1, ExpandableGroup s2) {
        try {
			return dateFormat.parse(s1.getSubtitle()).compareTo(dateFormat.parse(s2.getSubtitle()));
		} catch (ParseException e) {
			// A subtitle that does not match the pattern aborts the sort with an
			// IllegalArgumentException wrapping the ParseException.
			throw new IllegalArgumentException(e);
		}
    }
}
