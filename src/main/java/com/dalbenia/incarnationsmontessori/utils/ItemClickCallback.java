/*
 * Callback receiving the adapter position of a tapped recycler view row.
 */
package com.dalbenia.incarnationsmontessori.utils;

/**
 * Told which row of a recycler view was tapped.
 */
public interface ItemClickCallback {
    void onItemClick(int position);
}
