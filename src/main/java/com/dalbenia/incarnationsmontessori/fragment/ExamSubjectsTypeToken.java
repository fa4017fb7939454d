package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.OnlineExamSubject;

import java.util.ArrayList;

// Carries the generic list type used to deserialize the exam subjects
final class ExamSubjectsTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<OnlineExamSubject>> {
    /**
     * The task reference is kept but not read. Only the captured generic type is used.
     */
    final OnlineExamsLoadTask task;

    ExamSubjectsTypeToken(OnlineExamsLoadTask onlineExamsLoadTask) {
        this.task = onlineExamsLoadTask;
    }
}
