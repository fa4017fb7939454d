/*
 * Gson type token that captures the generic type ArrayList of TimeTableEntry, so Gson can build a
 * typed list. It also keeps a DayFragment reference.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;
import com.dalbenia.incarnationsmontessori.model.TimeTableEntry;

final class DayListTypeToken extends TypeToken<ArrayList<TimeTableEntry>> {
    final DayFragment fragment;

    DayListTypeToken(DayFragment fragment) {
        this.fragment = fragment;
    }
}
