/*
 * Bundles one language type with its subjects and the Spinner that offers them; code sets every
 * field directly, with no JSON mapping.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.widget.Spinner;

import java.util.ArrayList;

/**
 * Represents a filter spinner item
 */
public final class FilterSpinnerItem {
    public int languageTypeId;
    public String languageTypeName;
    public ArrayList<LanguageSubject> subjects;
    public Spinner spinner;
}
