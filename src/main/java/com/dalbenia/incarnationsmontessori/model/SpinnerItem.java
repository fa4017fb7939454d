package com.dalbenia.incarnationsmontessori.model;

/**
 * toString returns name so a spinner adapter shows the name; a null name gives a null label.
 */
public final class SpinnerItem {
    public int id;
    public String name;
    public int sortOrder;

    @Override
    public String toString() {
        return this.name;
    }
}
