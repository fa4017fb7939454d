package com.dalbenia.incarnationsmontessori.model;

/**
 * One entry of the student's library borrowing log: the book and the dates of its loan.
 */
public final class LibraryBook {
    public String title;
    public String author;
    public String status;
    public String issueDate;
    public String dueDate;
    public String returnDate;
    public String accessNumber;
}
