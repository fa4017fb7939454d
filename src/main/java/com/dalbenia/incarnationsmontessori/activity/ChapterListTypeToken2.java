/*
 * Gson type token for ArrayList<SyllabusModel>, which LoadChaptersTask uses to parse chapters; the
 * constructor argument is ignored.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.google.gson.reflect.TypeToken;
import com.dalbenia.incarnationsmontessori.model.SyllabusModel;

import java.util.ArrayList;

final class ChapterListTypeToken2 extends TypeToken<ArrayList<SyllabusModel>> {
    ChapterListTypeToken2(LoadChaptersTask loadChaptersTask) {
    }
}
