package com.dalbenia.incarnationsmontessori.model;

import java.util.ArrayList;

/**
 * Represents a school store category with multiple items
 */
public final class SchoolStoreItemCategory {
    /**
     * Plain holder for an id, a name and a list of items, filled in code.
     */
    public int id;
    public String name;
    public ArrayList<SchoolStoreItemsModelClass> items;
}
