/*
 * Captures ArrayList<WeekDay> as a runtime type, so Gson in TimetableLoadTask can build a typed
 * week-day list.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.WeekDay;

import java.util.ArrayList;

final class TimetableTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<WeekDay>>
{
    final TimetableLoadTask task;

    TimetableTypeToken (final TimetableLoadTask task)
    {
        super ();
        this.task = task;
    }
}
