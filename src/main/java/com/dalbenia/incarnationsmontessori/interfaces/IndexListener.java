/*
 * Callback that takes the new position whenever a caller reports an index change.
 */
package com.dalbenia.incarnationsmontessori.interfaces;

public interface IndexListener {
    void onIndexChanged(int position);
}
