/*
 * Callback that receives a chosen item's id and name as two separate values.
 */
package com.dalbenia.incarnationsmontessori.interfaces;

public interface NamedItemListener {
    void onNamedItemChosen(int id, String name);
}
