package com.dalbenia.incarnationsmontessori.model;

import java.util.ArrayList;

/**
 * Represents a group of school store individual items
 */
public final class SchoolStoreIndividualItemGroup {
    /**
     * Built in code, not by Gson; items may be null until filled.
     */
    public int groupId;
    public String groupName;
    public ArrayList<SchoolStoreIndividualItemsModelClass> items;
}
