package com.dalbenia.incarnationsmontessori.model;

/**
 * One row of an objective exam's result, filled from get_StudentMarks: either a subject's totals
 * (counts, marks and ranks) or one question (number, key, chosen option and status), plus the
 * subject list entries used by the subject filter. All values stay as the server's text.
 */
public final class ObjectiveResult {
    public String subjectId;
    public String subjectName;

    // Subject-wise result
    public String correct;
    public String incorrect;
    public String unattempted;
    /** Questions of the paper that were wrong, shown in the "D" column. */
    public String wrongQuestions;
    public String marks;
    public String maxMarks;
    /** Rank in the class. */
    public String rank;
    public String overallRank;
    public String totalRank;
    public String totalOverallRank;

    // Question-wise result
    public String questionNo;
    /** The correct answer (the question's key). */
    public String answer;
    public String chosenOption;
    /** C, W, U or D. */
    public String resultStatus;

    // Subject filter entries
    public String listSubjectId;
    public String listSubjectName;
}
