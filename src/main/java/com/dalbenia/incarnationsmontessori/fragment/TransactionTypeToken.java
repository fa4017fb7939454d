/*
 * Supplies the generic ArrayList<Transaction> type to Gson in FeeDetailsTask, which a plain class
 * literal cannot express.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.Transaction;

import java.util.ArrayList;

//get Type of ArrayList
final class TransactionTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Transaction>> {
    final FeeDetailsTask parent;

    TransactionTypeToken(FeeDetailsTask parent) {
        this.parent = parent;
    }
}
