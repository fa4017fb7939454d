/*
 * One entry of a server pick list, with its value, name and default flag, plus a selected flag
 * that the UI sets.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Generic pick list item
 */

public final class PickListItem {
    @Expose
    @SerializedName("PickListValue")
    public int value;

    @Expose
    @SerializedName("PickListName")
    public String name;

    /**
     * A missing key leaves this false.
     */
    @Expose
    @SerializedName("IsDefaultValue")
    public boolean isDefault;

    // UI state
    public boolean selected;

    /**
     * Returns the name as the label, or null when it was not read.
     */
    @Override
    public String toString() {
        return name;
    }
}
