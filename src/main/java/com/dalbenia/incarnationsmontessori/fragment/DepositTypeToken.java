package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.FeeDeposit;

import java.util.ArrayList;

//get Type of ArrayList
final class DepositTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<FeeDeposit>> {
    final FeeDetailsTask parent;

    DepositTypeToken(FeeDetailsTask parent) {
        this.parent = parent;
    }
}
