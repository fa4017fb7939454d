package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents an item size with brand size
 */

public final class ItemSize {
    /**
     * brandSize and size are two separate labels for the same item.
     */
    @Expose
    @SerializedName("BrandSize")
    public String brandSize;

    @Expose
    @SerializedName("Size")
    public String size;
}
