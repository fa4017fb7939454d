/*
 * Holds one evaluation's id and name from JSON; toString returns only the name, so views that
 * render items as text show just the name.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CcEvaluation {
    @Expose
    @SerializedName("CCEvaluationID")
    public String evaluationId;
    @Expose
    @SerializedName("CCEvaluationName")
    public String evaluationName;

    @Override
    public final String toString() {
        return evaluationName;
    }
}
