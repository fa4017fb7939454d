/*
 * Gson type token that holds ArrayList of ExamMarksEntry, so MonthWiseExamsTask can decode the
 * exam marks reply into typed entries.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import java.util.ArrayList;

import com.dalbenia.incarnationsmontessori.model.ExamMarksEntry;

final class MonthWiseExamsTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<ExamMarksEntry>> {

    final MonthWiseExamsTask task;

    MonthWiseExamsTypeToken(MonthWiseExamsTask monthWiseExamsTask) {
        task = monthWiseExamsTask;
    }
}
