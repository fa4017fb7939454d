package com.dalbenia.incarnationsmontessori.model;

import java.io.Serializable;

/**
 * Serializable, so it can go into an Intent extra; a changed field layout breaks older serialized
 * data.
 */
public class ProductInfo implements Serializable {
    public int id;
    public String name;
    public int code;
    public double price;
    public double salePrice;
    public String imageUrl;
    public String size;
    public String colour;
    public boolean inStock;
    public int sortOrder;
    public String description;

    /**
     * The name serves as the adapter label.
     */
    @Override
    public String toString() {
        return name;
    }
}
