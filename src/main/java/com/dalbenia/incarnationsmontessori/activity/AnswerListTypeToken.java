/*
 * Gson type token for ArrayList<AnswerResult>, which LoadResultsTask uses to parse answers; the
 * constructor argument is ignored.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.google.gson.reflect.TypeToken;
import com.dalbenia.incarnationsmontessori.model.AnswerResult;

import java.util.ArrayList;

final class AnswerListTypeToken extends TypeToken<ArrayList<AnswerResult>> {
    AnswerListTypeToken(LoadResultsTask loadResultsTask) {
    }
}
