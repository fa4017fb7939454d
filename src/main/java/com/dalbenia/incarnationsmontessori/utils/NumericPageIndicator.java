/*
 * TextView that shows a zero-based page number as one-based over the count, so setPage(0, 5) shows
 * "1 / 5". currentPage and pageCount are copied into a SavedState parcel, and
 * onRestoreInstanceState calls setPage again with them after the view is recreated.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the current page as "page / count" and keeps it across a configuration change.
 */
public class NumericPageIndicator extends TextView {
	private int currentPage;
	private int pageCount;

	public NumericPageIndicator(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * page is zero-based and count is shown exactly as given.
	 */
	public void setPage(final int page, final int count) {
		currentPage = page;
		pageCount = count;
		setText((page + 1) + " / " + count);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		final SavedState state = new SavedState(super.onSaveInstanceState());
		state.currentPage = currentPage;
		state.pageCount = pageCount;
		return state;
	}

	@Override
	public void onRestoreInstanceState(final Parcelable state) {
		// The cast assumes the state was produced by this class's onSaveInstanceState.
		final SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		setPage(saved.currentPage, saved.pageCount);
	}

	static class SavedState extends View.BaseSavedState {
		/**
		 * The framework looks up this creator by the CREATOR name when unparcelling the saved
		 * state.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
		int currentPage;
		int pageCount;

		SavedState(final Parcelable superState) {
			super(superState);
		}

		/**
		 * Reads the two ints in the same order writeToParcel writes them, after the superclass
		 * state; changing one order without the other mixes up the values.
		 */
		SavedState(final Parcel in) {
			super(in);
			currentPage = in.readInt();
			pageCount = in.readInt();
		}

		@Override
		public void writeToParcel(final Parcel dest, final int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPage);
			dest.writeInt(pageCount);
		}
	}
}
