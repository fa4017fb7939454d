/*
 * Gson binds one class photo entry: class name, section, a full name, a creation date and the
 * photo value, all kept as strings.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ClassPhoto {

    @Expose
    @SerializedName(value =
            "ClassName")
    public String className;

    /**
     * The date stays the raw string received, with no parsing.
     */
    @Expose
    @SerializedName(value =
            "CreatedDate")
    public String createdDate;

    @Expose
    @SerializedName(value =
            "FullName")
    public String fullName;

    @Expose
    @SerializedName(value =
            "PhotoUpload")
    public String photoUpload;

    @Expose
    @SerializedName(value =
            "Section")
    public String section;

}
