/*
 * Gson binds one term's evaluation data: the term id, a bound-values string and the CcEvaluation
 * list under the lower-case "evaldata" key.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class AcademicTermEvaluation {

    @Expose
    @SerializedName(value =
            "AcademicPlaningTermID")
    public int academicPlanningTermId;

    @Expose
    @SerializedName(value =
            "BindValues")
    public String bindValues;

    @Expose
    @SerializedName(value =
            "evaldata")
    public ArrayList<CcEvaluation> evalData;

    /**
     * Returns bindValues alone, so anything that renders this object as text shows that string; it
     * is null when the key was absent.
     */
    @Override
    public final String toString() {
        return bindValues;
    }

}
