/*
 * Mutable holder for a single string, null until something assigns it.
 */
package com.dalbenia.incarnationsmontessori.fragment;

public final class TextHolder {
    public String value;
}
