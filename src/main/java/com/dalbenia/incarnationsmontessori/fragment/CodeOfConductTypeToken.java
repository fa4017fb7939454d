/*
 * Captures the generic type ArrayList<IncidentReport> at runtime so Gson can parse the
 * code-of-conduct JSON array into that list.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.IncidentReport;

import java.util.ArrayList;

final class CodeOfConductTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<IncidentReport>> {
    final CodeOfConductTask task;

    CodeOfConductTypeToken(CodeOfConductTask task) {
        super();
        this.task = task;
    }
}
