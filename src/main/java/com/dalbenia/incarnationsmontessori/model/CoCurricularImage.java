/*
 * Gson binds one file attached to a co-curricular activity: its id, an attachment type code, a
 * file name and a path.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CoCurricularImage {

    /**
     * An int, so a missing key reads as 0 rather than null.
     */
    @Expose
    @SerializedName(value =
            "AttachmentType")
    public int attachmentType;

    @Expose
    @SerializedName(value =
            "CoCurricularActivityUploadedImageID")
    public int coCurricularActivityUploadedImageId;

    @Expose
    @SerializedName(value =
            "FileName")
    public String fileName;

    @Expose
    @SerializedName(value =
            "FilePath")
    public String filePath;

}
