/*
 * Pairs a profile field described by the server with the view built to edit it.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;

/**
 * One editable profile field as the server describes it (table, column, type, label and current
 * value), plus the input view the edit form built for it; the save step reads whichever view is
 * set.
 */
public final class EditSettingsEntry {
    public String tableName;
    public String columnName;
    /**
     * dataType and maxLength arrive as text, so maxLength must be parsed before it can serve as a
     * limit.
     */
    public String dataType;
    public String maxLength;
    public String displayText;
    public String actualData;
    public String entryGroupType;

    /**
     * All four view fields are null until the form assigns the one that matches the field.
     */
    public EditText textField;
    public Spinner spinner;
    public RadioGroup radioGroup;
    public ImageView imageView;
}
