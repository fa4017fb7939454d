/*
 * Holds an attachment's file name and path as Gson maps them from JSON.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class FileAttachment {
    @Expose
    @SerializedName("FileName")
    public String fileName;
    @Expose
    @SerializedName("FilePath")
    public String filePath;
}
