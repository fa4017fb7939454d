/*
 * One timetable period: subject, timing, course and section, teacher and detail text;
 * Serializable, so it can pass whole through Java serialization.
 */
package com.dalbenia.incarnationsmontessori.model;

import java.io.Serializable;

public final class TimeTableEntry
        implements Serializable {
    /**
     * These five are package-private, so only code in this package can set them.
     */
    String periods;
    String periodName;
    String periodTime;
    String courseName;
    String section;
    public String subject;
    public String duration;
    public String details;
    public String weekDayNo;
    public String teacherName;
    public String moreDetails;

    @Override
    public final String toString() {
        // Prints subject, duration and the five package-private fields; details, weekDayNo,
        // teacherName and moreDetails are left out.
        return (new StringBuilder()).append("TimeTableModelClass [Subject=").append(subject)
                .append(", Periods=").append(periods).append(", Duration=").append(duration)
                .append(", Periodname=").append(periodName).append(", PeriodTime=")
                .append(periodTime).append(", CourseName=").append(courseName).append(", Section=")
                .append(section).append("]").toString();
    }

}
