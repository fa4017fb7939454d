package com.dalbenia.incarnationsmontessori.model;

import java.util.ArrayList;

/**
 * Represents a product variant colour group
 */
public final class ProductVariantGroup {
    /**
     * Contains nested colour groups, each of which holds its own options.
     */
    public int id;
    public int groupId;
    public int typeId;
    public double weight;
    public int count;
    public int status;
    public String name;
    public ArrayList<ColourGroup> variants;  // Nested colour groups
}
