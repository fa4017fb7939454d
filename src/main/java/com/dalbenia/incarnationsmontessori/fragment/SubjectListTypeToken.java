/*
 * Captures the generic type ArrayList<SubjectModel> for Gson, which a class literal cannot
 * express; SubjectsTask passes its getType() to fromJson.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.SubjectModel;

import java.util.ArrayList;

//get Type of ArrayList
final class SubjectListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<SubjectModel>> {
    final SubjectsTask parent;

    SubjectListTypeToken(SubjectsTask parent) {
        this.parent = parent;
    }
}
