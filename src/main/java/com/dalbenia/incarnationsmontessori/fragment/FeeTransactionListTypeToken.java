/*
 * TypeToken subclass that keeps ArrayList<FeeTransaction> as a runtime type for Gson
 * deserialization.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.FeeTransaction;

import java.util.ArrayList;

final class FeeTransactionListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<FeeTransaction>> {
}
