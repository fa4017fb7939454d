/*
 * Gson type token for ArrayList<QuestionModel>, which LoadQuestionsTask uses to parse questions;
 * the constructor argument is ignored.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.google.gson.reflect.TypeToken;
import com.dalbenia.incarnationsmontessori.model.QuestionModel;

import java.util.ArrayList;

final class QuestionListTypeToken extends TypeToken<ArrayList<QuestionModel>> {
    QuestionListTypeToken(LoadQuestionsTask questionsTask) {
    }
}
