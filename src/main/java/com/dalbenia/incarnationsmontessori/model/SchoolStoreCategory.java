package com.dalbenia.incarnationsmontessori.model;

import java.util.ArrayList;

/**
 * Represents a school store category with its items
 */
public final class SchoolStoreCategory {
    /**
     * parentId links this category to a parent category; items may be null until filled.
     */
    public int categoryId;
    public String categoryName;
    public int parentId;
    public int itemCount;
    public int sortOrder;
    public ArrayList<SchoolStoreItemsModelClass> items;
}
