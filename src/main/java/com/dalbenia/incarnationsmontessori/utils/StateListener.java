/*
 * Callback for a single on/off state change, passed as a boolean.
 */
package com.dalbenia.incarnationsmontessori.utils;

public interface StateListener {
    void onStateChanged(boolean state);
}
