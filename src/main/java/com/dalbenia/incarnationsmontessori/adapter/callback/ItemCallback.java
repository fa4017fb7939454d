/*
 * Callback reporting a chosen item's position and its string value.
 */
package com.dalbenia.incarnationsmontessori.adapter.callback;

public interface ItemCallback {
    void onItemChosen(int position, String value);
}
