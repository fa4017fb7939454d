/*
 * Orders FeeTransactionDetailsModelClass objects by paidDate, newest first. Each date is parsed
 * with the pattern dd MMM yyyy in the US locale: a two-digit day, an English month abbreviation
 * and a four-digit year.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.dalbenia.incarnationsmontessori.model.FeeTransactionDetailsModelClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

final class TransactionDateComparator implements Comparator {
	
	SimpleDateFormat sdf;
	final FeeTransactionDetailsTask task;
	
	TransactionDateComparator(FeeTransactionDetailsTask mTask){
		
		this.task = mTask;
		this.sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
	}
	
	// Newest paid date first
	private int compareByDate(final FeeTransactionDetailsModelClass mLeft,
			final FeeTransactionDetailsModelClass mRight) {
		try {
			// The right date is parsed first and compared to the left, which reverses the natural
			// order so that later dates come first.
			return this.sdf.parse(mRight.paidDate).compareTo(this.sdf.parse(mLeft.paidDate));
		} catch (final ParseException e) {
			// A paid date that does not match the pattern stops the sort with this exception,
			// which reaches the caller's catch.
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public int compare(	final Object mArg0, final Object mArg1) {
		
		return this.compareByDate((FeeTransactionDetailsModelClass) mArg0, (FeeTransactionDetailsModelClass) mArg1);
	}
}
