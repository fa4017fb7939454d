package com.dalbenia.incarnationsmontessori.model;

import java.io.Serializable;

/**
 * Serializable, so it can go into an Intent extra; a changed field layout breaks older serialized
 * data.
 */
public class ProductInfo implements Serializable {
    // one size (variant) of a store item
    public int variantId;
    public String sizeName;
    public String brandName;
    public String vendorName;
    public String variantCode;
    public String variantDetail;
    /**
     * 0 when the size has a price of its own, which then replaces the item's price.
     */
    public int priceType;
    public double price;
    public double mrp;
    /**
     * 1 when the server has already assigned this size to the student.
     */
    public int isAssigned;
    public boolean isActive;

    /**
     * The size name serves as the list label.
     */
    @Override
    public String toString() {
        return sizeName;
    }
}
