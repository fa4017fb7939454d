/*
 * Gives an item's column and row spans in the grid; items are Parcelable, so rows can be written
 * to a parcel.
 */
package com.dalbenia.incarnationsmontessori.Assymetric;

import android.os.Parcelable;

/**
 * An item of the asymmetric grid: it tells how many columns and rows of grid cells it covers.
 */
public interface AsymmetricItem extends Parcelable {

    int getColumnSpan();

    int getRowSpan();
}
