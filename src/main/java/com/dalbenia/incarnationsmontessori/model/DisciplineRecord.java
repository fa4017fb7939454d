/*
 * Gson wrapper whose only field is the remark list under CodeOfConductData. The field has no
 * initializer, so it is null when the key is missing.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The details of one discipline incident, mapped from JSON: the remarks recorded for it.
 */
public final class DisciplineRecord {

    @Expose
    @SerializedName(value =
            "CodeOfConductData")
    public List<Remark> codeOfConductData;

}
