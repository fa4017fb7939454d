/*
 * Captures the generic type ArrayList of ItemGroupsResponse so that Gson, in StudentKitsLoadTask,
 * can build a list of that element type rather than untyped maps.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.dalbenia.incarnationsmontessori.model.ItemGroupsResponse;

import java.util.ArrayList;

final class KitListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<ItemGroupsResponse>> {

    final StudentKitsLoadTask owner;

    KitListTypeToken(StudentKitsLoadTask studentkitsloadtask) {
        super();
        owner = studentkitsloadtask;
    }
}
