/*
 * Describes one input column of a dynamic form as Gson reads it: ids, name, display text,
 * mandatory flag, default value and details, plus its pick-list and radio-button option lists. The
 * remaining public fields have no @Expose, so they come from no JSON key when Gson requires that
 * annotation. They hold Android widgets and string values that other code attaches after parsing.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class DynamicFormColumn {
    @Expose
    @SerializedName("DynamicFormColumnID")
    public int columnId;
    @Expose
    @SerializedName("DynamicFormID")
    public int formId;
    @Expose
    @SerializedName("ColumnName")
    public String columnName;
    @Expose
    @SerializedName("ColumnDisplayText")
    public String displayText;
    @Expose
    @SerializedName("IsMandatory")
    public boolean isMandatory;
    @Expose
    @SerializedName("DefaultValue")
    public String defaultValue;
    @Expose
    @SerializedName("ColumnDetails")
    public String columnDetails;
    @Expose
    @SerializedName("PickListData")
    public ArrayList<PickListItem> pickListData;
    @Expose
    @SerializedName("RadioButtonListData")
    public ArrayList<RadioButtonOption> radioButtonData;
    /**
     * These widget and value slots are empty after parsing until some caller assigns them.
     */
    public EditText editText;
    public Spinner spinner;
    public RadioGroup radioGroup;
    public ImageView imageView;
    public String value;
    public String selectedValue;
}
