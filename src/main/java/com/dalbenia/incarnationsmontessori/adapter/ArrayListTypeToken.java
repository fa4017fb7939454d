/*
 * Subclassing TypeToken keeps the generic type ArrayList<StudentAddress> at runtime, so Gson can
 * turn a JSON array into that list.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import com.google.gson.reflect.TypeToken;
import com.dalbenia.incarnationsmontessori.model.StudentAddress;

import java.util.ArrayList;

final class ArrayListTypeToken extends TypeToken<ArrayList<StudentAddress>> {
    ArrayListTypeToken(StudentAddressTask task) {
    }
}
