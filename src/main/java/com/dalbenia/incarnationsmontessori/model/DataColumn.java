/*
 * Gson binds one named column value with a type string from the "MTDataType1" key; all three stay
 * strings.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class DataColumn {

    @Expose
    @SerializedName(value =
            "ColumnData")
    public String columnData;

    @Expose
    @SerializedName(value =
            "ColumnName")
    public String columnName;

    @Expose
    @SerializedName(value =
            "MTDataType1")
    public String mtDataType;

}
