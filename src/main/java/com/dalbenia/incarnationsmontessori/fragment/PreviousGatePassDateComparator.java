/*
 * Orders GatePass objects newest first by parsing each createdDate with a fixed pattern;
 * PreviousGatePassesLoadTask sorts the decoded previous pass list with it.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.GatePass;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

final class PreviousGatePassDateComparator implements Comparator
{
	SimpleDateFormat dateFormat;

	PreviousGatePassDateComparator(PreviousGatePassesLoadTask paramPreviousGatePassesLoadTask)
	{
		// Locale.US makes month names and AM/PM markers parse in English on every device; text in
		// another layout fails.
		this.dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
	}

	// Newest gate pass first
	private int compareDates(GatePass paramGatePass1, GatePass paramGatePass2)
	{
		try
		{
			// Swapped order: for a pass created later than the other, the earlier date is compared
			// to the later one, giving a negative result, so the later pass goes first.
			Date localDate1 = this.dateFormat.parse(paramGatePass2.createdDate);
			Date localDate2 = this.dateFormat.parse(paramGatePass1.createdDate);
			int i = localDate1.compareTo(localDate2);
			return i;
		}
		catch (Exception localException)
		{
			// compare can only throw unchecked exceptions, so the parse error is wrapped; the sort
			// stops and PreviousGatePassesLoadTask shows the network error dialog.
			throw new IllegalArgumentException(localException);
		}
	}

	@Override
	public final int compare(Object paramObject1, Object paramObject2)
	{
		return compareDates((GatePass)paramObject1, (GatePass)paramObject2);
	}
}
