/*
 * Gson binds one remark with its sub-category name and creation date, all kept as raw strings.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Remark {

    /**
     * Null when the key is absent; the date is not parsed.
     */
    @Expose
    @SerializedName(value =
            "CreatedDate")
    public String createdDate;

    @Expose
    @SerializedName(value =
            "Remarks")
    public String remarks;

    @Expose
    @SerializedName(value =
            "SubCategoryName")
    public String subCategoryName;

}
