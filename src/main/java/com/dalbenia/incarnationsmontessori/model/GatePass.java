/*
 * Gson binds one gate pass: the student's name and photo, a full name, date and time, a reason,
 * who gave permission, a relationship, a contact number and the approval fields.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class GatePass {

    @Expose
    @SerializedName(value =
            "ApprovedByUser")
    public String approvedByUser;
    @Expose
    @SerializedName(value =
            "CreatedDate")
    public String createdDate;
    /**
     * Date and time arrive as separate strings.
     */
    @Expose
    @SerializedName(value =
            "Date")
    public String date;
    @Expose
    @SerializedName(value =
            "FullName")
    public String fullName;
    /**
     * The id is kept as a string, not a number.
     */
    @Expose
    @SerializedName(value =
            "GatePassID")
    public String gatePassId;
    /**
     * Boxed, so absence is null rather than false.
     */
    @Expose
    @SerializedName(value =
            "GoingWithParent")
    public Boolean goingWithParent;
    /**
     * An Integer code, not a boolean; null when the key is missing.
     */
    @Expose
    @SerializedName(value =
            "IsApproved")
    public Integer isApproved;
    @Expose
    @SerializedName(value =
            "Name")
    public String name;
    @Expose
    @SerializedName(value =
            "PermissionGivenBy")
    public String permissionGivenBy;
    @Expose
    @SerializedName(value =
            "PointOfContactNum")
    public String pointOfContactNum;
    @Expose
    @SerializedName(value =
            "Reason")
    public String reason;
    @Expose
    @SerializedName(value =
            "Relationship")
    public String relationship;
    @Expose
    @SerializedName(value =
            "StudentPhoto")
    public String studentPhoto;
    @Expose
    @SerializedName(value =
            "Time")
    public String time;

}
