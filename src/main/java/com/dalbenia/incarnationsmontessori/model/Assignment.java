/*
 * Data holder for one assignment row, with every value kept as text, dates and marks included.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.view.View;

/**
 * One assignment of the assignments list, as the list task reads it from the server. Text fields
 * hold the server's strings as they are (HTML allowed).
 */
public final class Assignment {
    public String assignmentId;
    public String heading;
    public String description;
    public String dueDate;
    public String subject;
    public String startDate;
    public String status;
    /**
     * maxMarks is a string, so parse it before doing arithmetic.
     */
    public String maxMarks;
    public String category;
    public String fileStatus;
    /**
     * The list row last bound to this assignment; a recycled row may be stored on another
     * assignment as well.
     */
    public View view;
}
