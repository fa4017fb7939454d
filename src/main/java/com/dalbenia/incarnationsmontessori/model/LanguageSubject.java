package com.dalbenia.incarnationsmontessori.model;

/**
 * One subject choice of a language in the book filter spinners; built in code, not by Gson.
 */
public final class LanguageSubject {
    public int id;
    public int subjectId;
    public String subjectName;
    /**
     * 1 when the server marks the subject as already chosen, else 0.
     */
    public int selected;
    public int languageTypeId;

    /**
     * Spinners show the subject name, e.g. the "Select Subject" placeholder at index 0.
     */
    @Override
    public String toString() {
        return subjectName;
    }
}
