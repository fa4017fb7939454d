package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.ExamMonth;

import java.util.ArrayList;

//get Type of ArrayList
final class DepositListType extends com.google.gson.reflect.TypeToken<ArrayList<ExamMonth>> {
    final ObjectiveExamTask parent;

    DepositListType(ObjectiveExamTask parent) {
        this.parent = parent;
    }
}
