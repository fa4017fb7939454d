/*
 * Holds a product's label and details, set directly by code; the Integer fields are null until
 * assigned, so unboxing one that is unset throws.
 */
package com.dalbenia.incarnationsmontessori.model;

public final class ProductDetail {
    public String label;
    public Integer code;
    public Integer price;
    public String stock;
    public Integer rank;
    public String rating;
    public Integer description;
    public Integer quantity;

    @Override
    public String toString() {
        return label;
    }
}
