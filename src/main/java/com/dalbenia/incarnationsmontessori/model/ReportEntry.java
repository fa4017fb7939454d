package com.dalbenia.incarnationsmontessori.model;

/**
 * Plain label/value pair with a sortIndex for ordering entries.
 */
public final class ReportEntry {
    public String label;
    public String value;
    public int sortIndex;
}
