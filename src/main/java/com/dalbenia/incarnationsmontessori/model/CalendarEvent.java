/*
 * Text-only holder for one calendar entry, including its attachment's name and path.
 */
package com.dalbenia.incarnationsmontessori.model;

/**
 * One entry of the school event calendar. The date reads like "12 Mar 2024", so everything after
 * its first space is the month and year the calendar filters on.
 */
public final class CalendarEvent {

    public String eventId;

    /**
     * For "12 Mar 2024", the part after the first space is "Mar 2024".
     */
    public String date;

    public String title;

    public String description;

    public String location;

    public String eventType;

    /** "Holiday" or "WorkingDay". */
    public String holidayStatus;

    public String fileName;

    public String filePath;

    public String attachmentName;

    /** The "Uploads" value of the older class calendar's rows. */
    public String numUploads;
}
