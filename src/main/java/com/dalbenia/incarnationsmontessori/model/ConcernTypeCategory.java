/*
 * Maps one concern category from server JSON, giving its numeric id and display name.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Concern categories
 */

public final class ConcernTypeCategory {
    @Expose
    @SerializedName("ConcernTypeCategoriesID")
    public int categoryId;

    /**
     * The key is matched exactly as written, so it must not be renamed to agree with the field.
     */
    @Expose
    @SerializedName("ConcernTypeCategory1")
    public String categoryName;
}
