/*
 * Plain holder for one anecdotal record about a student; with no Gson annotations, any JSON
 * mapping would use the field names themselves as keys.
 */
package com.dalbenia.incarnationsmontessori.model;

public final class AnecdotalRecord {

    public String anecdotesName;

    public int anecdotesId;

    public String remarks;

    public String appliedBy;

    public String studentName;

    public String date;

    public String imageUrl;

    public int studentEnrollmentId;

    @Override
    public final String toString() {
        // Builds a debug string in which text fields are single-quoted, the two ids are unquoted,
        // and null fields print as null.
        return new StringBuffer("AnecdotalDetailModelClass{").append("anecdotesName='").append(anecdotesName).append('\'').append(", studentEnrollmentId=").append(studentEnrollmentId).append(", anecdotesId=").append(anecdotesId).append(", remaks='").append(remarks).append('\'').append(", appliedBy='").append(appliedBy).append('\'').append(", studentName='").append(studentName).append('\'').append(", date='").append(date).append('\'').append(", imageURL='").append(imageUrl).append('\'').append('}').toString();
    }

}
