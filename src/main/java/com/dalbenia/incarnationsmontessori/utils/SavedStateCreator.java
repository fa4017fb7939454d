/*
 * Lets Android rebuild NumericPageIndicator.SavedState from a parcel through its Parcel
 * constructor, and allocate arrays of the requested size for it.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<NumericPageIndicator.SavedState> {

	@Override
	public final NumericPageIndicator.SavedState createFromParcel(final Parcel in) {
		return new NumericPageIndicator.SavedState(in);
	}

	@Override
	public final NumericPageIndicator.SavedState[] newArray(final int size) {
		return new NumericPageIndicator.SavedState[size];
	}

}
