/*
 * Plain pair of key and value strings.
 */
package com.dalbenia.incarnationsmontessori.model;

public final class KeyValue {
    public String key;
    public String value;

    /**
     * Shows only the key when rendered as text.
     */
    @Override
    public final String toString() {
        return key;
    }
}
