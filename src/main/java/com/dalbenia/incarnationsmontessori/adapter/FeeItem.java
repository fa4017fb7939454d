/*
 * Plain holder for a single public name value.
 */
package com.dalbenia.incarnationsmontessori.adapter;

public final class FeeItem {

    public String name;
}
