/*
 * Callback that takes the new int count whenever a caller reports a change.
 */
package com.dalbenia.incarnationsmontessori.interfaces;

public interface CountListener {
    void onCountChanged(int count);
}
