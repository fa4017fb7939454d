/*
 * Gson type token that holds ArrayList of ExamList, so SubjectWiseExamsTask can decode the
 * ObjectiveExamSubjects value into typed entries.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import java.util.ArrayList;

import com.dalbenia.incarnationsmontessori.model.ExamList;

final class SubjectWiseExamsTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<ExamList>> {

    final SubjectWiseExamsTask task;

    SubjectWiseExamsTypeToken(SubjectWiseExamsTask subjectWiseExamsTask) {
        task = subjectWiseExamsTask;
    }
}
