/*
 * Callback that takes the new page number whenever a caller reports a page change.
 */
package com.dalbenia.incarnationsmontessori.interfaces;

public interface PageListener {
    void onPageChanged(int pageNumber);
}
