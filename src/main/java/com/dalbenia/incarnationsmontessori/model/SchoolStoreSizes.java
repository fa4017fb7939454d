/*
 * Gson binds a school store's size charts, one list per item kind: belts, pants, pinos, shirts,
 * shoes and skirts.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class SchoolStoreSizes {
    /**
     * Each list is null when its key is missing, and an empty JSON array gives an empty list.
     */
    @Expose
    @SerializedName(value =
            "SchoolStoreBeltSizes")
    public ArrayList<ItemSize> beltSizes;
    /**
     * Pants sizes bind to TrouserSize entries.
     */
    @Expose
    @SerializedName(value =
            "SchoolStorePantsSizes")
    public ArrayList<TrouserSize> pantsSizes;
    @Expose
    @SerializedName(value =
            "SchoolStorePinosSizes")
    public ArrayList<DressSize> pinosSizes;
    @Expose
    @SerializedName(value =
            "SchoolStoreShirtsSizes")
    public ArrayList<ShirtSize> shirtsSizes;
    @Expose
    @SerializedName(value =
            "SchoolStoreShoeSizes")
    public ArrayList<ShoeSizeList> shoeSizes;
    @Expose
    @SerializedName(value =
            "SchoolStoreSkirtsSizes")
    public ArrayList<SkirtSize> skirtSizes;
}
