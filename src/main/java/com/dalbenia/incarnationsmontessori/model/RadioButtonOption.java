/*
 * One option of a server radio group, giving its value, its label and whether it starts selected.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Generic radio button option
 */

public final class RadioButtonOption {
    @Expose
    @SerializedName("RadioButtonValue")
    public int value;

    @Expose
    @SerializedName("RadioButtonName")
    public String name;

    /**
     * Uses the same key as the default flag in PickListItem, and is false when that key is absent.
     */
    @Expose
    @SerializedName("IsDefaultValue")
    public boolean isDefault;
}
