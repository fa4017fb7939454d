/*
 * Mutable record of one month's attendance. Counts and periods are doubles, and month and year are
 * ints.
 */
package com.dalbenia.incarnationsmontessori.model;

/**
 * One month of a student's attendance as the attendance page shows it: the month, the periods
 * present out of the periods counted, and the day counts behind the pie chart.
 */
public class AttendanceRecord {
    public int month;
    public String monthName;
    public String monthLabel;
    public int year;
    public double presentPeriods;
    public double totalPeriods;
    /**
     * percentage is stored as given and is not computed here from presentPeriods and totalPeriods.
     */
    public double percentage;
    public double presentCount;
    public double totalCount;
    public double absentCount;
    public double remainingDays;
    /** 1 when the month's attendance is kept as a monthly total, so it has no day-wise detail. */
    public int isMonthlyAttendance;
}
