/*
 * Gson type token for ArrayList<SubjectModel>; the constructor ignores its
 * LearningSubjectChaptersActivity argument, so only the generic type matters.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.google.gson.reflect.TypeToken;
import com.dalbenia.incarnationsmontessori.model.SubjectModel;

import java.util.ArrayList;

final class SubjectChaptersTypeToken extends TypeToken<ArrayList<SubjectModel>> {
    SubjectChaptersTypeToken(LearningSubjectChaptersActivity learningSubjectChaptersActivity) {
    }
}
