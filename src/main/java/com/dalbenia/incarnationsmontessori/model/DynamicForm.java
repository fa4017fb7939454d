/*
 * Holds a form's summary as Gson maps it from JSON: id, name, two dates, a disclaimer and an int
 * IsFilled flag. A key that is missing from the JSON leaves an int at 0 and a string at null.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class DynamicForm {
    @Expose
    @SerializedName("DynamicFormID")
    public int formId;
    @Expose
    @SerializedName("FormName")
    public String formName;
    @Expose
    @SerializedName("CreatedDate")
    public String createdDate;
    @Expose
    @SerializedName("EntryDate")
    public String entryDate;
    @Expose
    @SerializedName("Disclaimer")
    public String disclaimer;
    @Expose
    @SerializedName("IsFilled")
    public int isFilled;
}
