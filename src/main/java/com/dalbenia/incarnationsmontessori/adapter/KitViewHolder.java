/*
 * Holds the views of one kit card so that KitAdapter can rebind a recycled card without searching
 * its layout again.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v7.widget.CardView;
import android.widget.TextView;

public final class KitViewHolder {
TextView kitName;
TextView totalItems;
TextView totalQuantity;
TextView kitPrice;
TextView buyButton;
CardView cardView;
}
