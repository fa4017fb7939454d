/*
 * Captures the generic type ArrayList<StudentAddress> at runtime so Gson can turn the address JSON
 * array into that list.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.StudentAddress;

import java.util.ArrayList;

final class AddressListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<StudentAddress>> {
    final AddressLoadTask task;

    AddressListTypeToken(AddressLoadTask task) {
        super();
        this.task = task;
    }
}
